/*
 * Moves the lyrics highlight to the player's current position; LrcLoadRunnable posts it to the UI
 * thread every 300 ms.
 */
package com.teltario.musicplayer.activity;

import com.teltario.musicplayer.service.AudioService;

/** Marks the lyrics line of the player's position. */
class LrcRunnable implements Runnable {
    final ActivityAudioPlay activity;

    LrcRunnable(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing until the service has a player.
        if (AudioService.player != null) {
            activity.lrcView.updateTime(AudioService.player.getCurrentPosition());
        }
    }
}
