/*
 * Builds the daily attendance reminder notification and registers the "daily" channel it is posted
 * in. getManager fetches the NotificationManager on first use and, on Android 8.0 and later,
 * creates the channel at that time. A caller should therefore call getManager before posting a
 * builder from getChannelNotification, so that the channel exists.
 */
package com.prirator.attendance;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The daily reminder's notification and the channel it is shown in. */
public class NotificationHelpersDaily {

    private static final String CHANNEL_ID = "daily";
    private final Context context;
    private NotificationManager manager;

    public NotificationHelpersDaily(Context context) {
        this.context = context;
    }

    public NotificationManager getManager() {
        // Runs once per helper instance. Creating a channel whose id already exists does not add a
        // second channel, so a new helper can repeat the call.
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return manager;
    }

    public NotificationCompat.Builder getChannelNotification() {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("Attendance")
                .setContentText("Remember to mark today's attendance.")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setAutoCancel(true);
    }
}
