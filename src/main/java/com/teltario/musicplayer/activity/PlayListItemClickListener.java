/*
 * Handles taps in the queue popup: the tapped row's position goes to AudioService.play as the
 * queue index, then the popup closes.
 */
package com.teltario.musicplayer.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teltario.musicplayer.MainActivity;
import com.teltario.musicplayer.service.AudioService;

/** Plays the song tapped in the queue popup and closes it. */
class PlayListItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAudioPlay activity;

    PlayListItemClickListener(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is raised before play, in the same order ViewIntentRunnable uses.
        MainActivity.playStarted = true;
        AudioService.play(activity, position);
        activity.playListPopup.dismiss();
    }
}
