/*
 * Each start command rebuilds one notification from AudioService's static queue, current index and
 * player. The fixed id means every update replaces the last one. A tap opens ActivityAudioPlay,
 * and from API 21 the "lock_screen" setting decides whether it shows on the lock screen.
 */
package com.teltario.musicplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.teltario.musicplayer.activity.ActivityAudioPlay;
import com.teltario.musicplayer.util.PreferencesHelper;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;

/**
 * Shows AudioService's current song in a notification that opens the now-playing screen. Each
 * start command brings it up to date; with the lock-screen player on, it shows on the lock screen.
 */
public class NotificationService extends Service {
    public static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no queue, an index past its end or no player, nothing is posted and any earlier
        // notification stays as it was.
        if (AudioService.audioList != null && AudioService.currentIndex < AudioService.audioList.size()
                && AudioService.player != null) {
            AudioInfo song = AudioService.audioList.get(AudioService.currentIndex);
            Intent open = new Intent(this, ActivityAudioPlay.class);
            // With request code 0 and FLAG_UPDATE_CURRENT, every update reuses and refreshes the
            // same PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
            // It is ongoing only while playing, so a paused song's notification can be swiped
            // away.
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(song.getTitle())
                    .setContentText(song.getSinger())
                    .setContentIntent(contentIntent)
                    .setOngoing(AudioService.player.isPlaying());
            // setVisibility exists from API 21; with the setting off (the default),
            // VISIBILITY_SECRET hides it on a secure lock screen.
            if (Build.VERSION.SDK_INT >= 21) {
                boolean lockScreen = PreferencesHelper.getInstance(this).preferences.getBoolean("lock_screen", false);
                builder.setVisibility(lockScreen ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET);
            }
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
        }
        // START_STICKY asks the system to restart the service if it is killed; the intent, which
        // may then be null, is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
