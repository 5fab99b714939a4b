/*
 * Builds an announcement screen. A form sends a title and body to a topic through
 * MyFirebaseMessaging, and text-field end icons subscribe to or unsubscribe from topics. onCreate
 * looks up every view once, asks for the overlay permission, attaches the click listeners and then
 * hides parts of the layout according to the saved role. The listeners read the text fields only
 * when clicked, so the text present at click time is what gets used.
 */
package com.prirator.attendance.notify

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prirator.attendance.R

class Creativity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create__notification_)

        title = "Announcement"
        val topic_subs: TextInputLayout = findViewById(R.id.topic_subscribe)
        val topic_unsubscribe: TextInputLayout = findViewById(R.id.topicsub)
        // This uses the same id as topic_unsubscribe, so both names refer to one layout, and
        // hiding either one hides the other.
        val topic: TextInputLayout = findViewById(R.id.topicsub)
        val topic_tosubscribe: TextInputEditText = findViewById(R.id.topic_toSubscribe)
        val topic_tounsubscribe: TextInputEditText = findViewById(R.id.topic_toUnsubscribe)
        val title_edittext: TextInputEditText = findViewById(R.id.title_edt)
        val content_edittext: TextInputEditText = findViewById(R.id.content_edt)
        val send: Button = findViewById(R.id.send_btn)
        val topic_tosend: TextInputEditText = findViewById(R.id.topic_toSend)
        val subscribe_card:MaterialCardView = findViewById(R.id.MaterialSubr)
        val unsubscribe_card:MaterialCardView = findViewById(R.id.MaterialunSubr)
        val maincard:MaterialCardView = findViewById(R.id.MainCardview)



        // Ask for the "draw over other apps" permission when it is not granted yet
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, the settings screen opens again on each onCreate until the
            // permission is granted; below 23, no check runs.
            if (!Settings.canDrawOverlays(this)) {
                val intent =
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                startActivityForResult(intent, 1)
            }
        }

        topic_subs.setEndIconOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Any text that is not empty is passed on unchanged, so a single space still
                // counts as a topic.
                if (topic_tosubscribe.text.toString().isNotEmpty()) {
                    MyFirebaseMessaging.subscribeTopic(
                        this@Creativity,
                        topic_tosubscribe.text.toString()
                    )
                } else {
                    topic_tosubscribe.error = "Fill this field"
                }
            }
        })

        topic_unsubscribe.setEndIconOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (topic_tounsubscribe.text.toString().isNotEmpty()) {
                    MyFirebaseMessaging.unsubscribeTopic(
                        this@Creativity,
                        topic_tounsubscribe.text.toString()
                    )
                } else {
                    topic_tounsubscribe.error = "Fill this field"
                }

            }
        })

        send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // The title is checked first; with both fields empty, only the title gets an
                // error, and the content is checked on a later click.
                if (title_edittext.text.toString().isEmpty()) {
                    title_edittext.error = "Fill this field"
                } else {
                    if (content_edittext.text.toString().isEmpty()) {
                        content_edittext.error = "Fill this field"
                    } else {
                        // The topic field is not checked, so its text, even when empty, is passed
                        // as it stands.
                        MyFirebaseMessaging.sendMessage(
                            title_edittext.text.toString(),
                            content_edittext.text.toString(),
                            topic_tosend.text.toString()
                        )
                    }
                }
            }
        })

        var loadpref = getSharedPreferences("mypref", Context.MODE_PRIVATE)
        // This is null when no role was saved; null and every value other than "Admin" take the
        // else branch.
        var role = loadpref.getString("Role_Key", null)

        // Only admins keep the form for sending announcements
        if (role == "Admin") {
            subscribe_card.visibility = View.GONE
            unsubscribe_card.visibility = View.GONE
            topic.visibility = View.GONE

        } else {
            // For any other role, the send form and the main card are hidden along with both topic
            // cards.
            subscribe_card.visibility = View.GONE
            unsubscribe_card.visibility = View.GONE
            topic_tosend.visibility = View.GONE
            topic_tosubscribe.visibility = View.GONE
            send.visibility = View.GONE
            maincard.visibility= View.GONE
        }

    }

}
