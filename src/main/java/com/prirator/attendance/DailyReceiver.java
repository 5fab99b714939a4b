/*
 * On every broadcast it first posts the daily notification built by NotificationHelpersDaily.
 * Then, if the intent's "action" extra is "actionDaily", it queues a POST to the add-holiday
 * endpoint through the shared RequestHandler queue. The reply is only parsed as JSON. A parse
 * failure prints a stack trace and nothing more.
 */
package com.prirator.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyReceiver extends BroadcastReceiver {



    private static final String TAG = "MainActivity";
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationHelpersDaily notificationsDaily = new NotificationHelpersDaily(context);
        NotificationCompat.Builder nbDaily = notificationsDaily.getChannelNotification();
        // A fixed notification id of 1 means each later broadcast replaces the earlier
        // notification instead of adding another.
        notificationsDaily.getManager().notify(1, nbDaily.build());



        // The notification above is posted before this check, so it appears for every action,
        // including "action2" and unknown values.
        String action = intent.getStringExtra("action");
        if (action.equals("actionDaily")) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/wisetech/api/Absent/addholiday",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject obj = new JSONObject(response);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley form-encodes this map as the POST body, so an empty map sends the
                    // request with no parameters.
                    Map<String,String> params = new HashMap<String, String>();
                    return params;
                }
            };
            // The request runs asynchronously, and Volley delivers the listener callbacks on the
            // main thread.
            RequestHandler.getInstance(context).addToRequestQueue(stringRequest);
        } else if (action.equals("action2")) {



        }
    }
}
