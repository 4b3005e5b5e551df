/*
 * Ignores moves while the bar is dragged and seeks once, when the finger lifts, so the player is
 * not sought for every value in between.
 */
package com.teltario.musicplayer.activity;

import android.widget.SeekBar;

import com.teltario.musicplayer.service.AudioService;

/** Seeks the player to where the user lets go of the seek bar. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityAudioPlay activity;

    SeekBarListener(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress is in the player's position unit, because ProgressHandler fills it
        // from getCurrentPosition; nothing is sought before a player exists.
        if (AudioService.player != null) {
            AudioService.player.seekTo(seekBar.getProgress());
        }
    }
}
