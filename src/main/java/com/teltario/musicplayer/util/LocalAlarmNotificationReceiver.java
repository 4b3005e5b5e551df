/*
 * On any broadcast it posts a notification with the app name and the reminder text that opens
 * WelcomeActivity and disappears when tapped.
 */
package com.teltario.musicplayer.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltario.musicplayer.WelcomeActivity;
import com.musicplayer.stylemusic.R;

/**
 * The reminder that MainActivity schedules: a notification that opens the app.
 */
public class LocalAlarmNotificationReceiver extends BroadcastReceiver {
    /**
     * Id 2 differs from the playback notification's id 1, so a reminder never replaces it, while a
     * new reminder replaces the one before.
     */
    static final int NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast's intent is not read, so any action triggers the reminder.
        Intent open = new Intent(context, WelcomeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
