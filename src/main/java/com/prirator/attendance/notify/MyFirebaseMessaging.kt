package com.prirator.attendance.notify

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.NoCache
import org.json.JSONArray
import org.json.JSONObject

/**
 * Announcements through Firebase Cloud Messaging's HTTP calls: topic subscriptions for this
 * device's user, and messages sent to a topic. sendMessage is called without a Context, so the
 * calls go through a Volley queue of their own that needs none.
 */
object MyFirebaseMessaging {

    private const val SEND_URL = "https://fcm.googleapis.com/fcm/send"
    private const val TOPICS_URL = "https://iid.googleapis.com/iid/v1:"

    /**
     * Built and started on first use, then shared by every call; with NoCache no response is kept.
     */
    private val queue: RequestQueue by lazy {
        RequestQueue(NoCache(), BasicNetwork(HurlStack())).apply { start() }
    }

    fun subscribeTopic(context: Context, topic: String) {
        changeTopic(context, topic, "batchAdd")
    }

    fun unsubscribeTopic(context: Context, topic: String) {
        changeTopic(context, topic, "batchRemove")
    }

    private fun changeTopic(context: Context, topic: String, call: String) {
        // The stored "Uid" is sent as this device's registration token.
        val token = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Uid", "")
        val body = JSONObject().put("to", "/topics/$topic").put("registration_tokens", JSONArray().put(token))
        // The call name is appended to the "v1:" prefix; success and failure both go to empty
        // listeners.
        queue.add(JsonObjectRequest(Request.Method.POST, TOPICS_URL + call, body, {}, {}))
    }

    fun sendMessage(title: String, content: String, topic: String) {
        val body = JSONObject().put("to", "/topics/$topic")
            .put("notification", JSONObject().put("title", title).put("body", content))
        queue.add(JsonObjectRequest(Request.Method.POST, SEND_URL, body, {}, {}))
    }
}
