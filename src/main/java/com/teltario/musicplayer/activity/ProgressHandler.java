/*
 * Handler fed by ProgressUpdater, which sends an empty message about once a second. Each message
 * reads the player's position and copies it to the seek bar and the elapsed-time text.
 */
package com.teltario.musicplayer.activity;

import android.os.Handler;
import android.os.Message;

import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.util.MusicUtils;

/** Moves the seek bar and the elapsed time to the player's position. */
class ProgressHandler extends Handler {
    final ActivityAudioPlay activity;

    ProgressHandler(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped until a player exists.
        if (AudioService.player != null) {
            int position = AudioService.player.getCurrentPosition();
            // Same unit as the seek bar's maximum, which UiHandler sets from the song's duration.
            activity.seekBar.setProgress(position);
            activity.seekStartText.setText(MusicUtils.formatTime(position));
        }
    }
}
