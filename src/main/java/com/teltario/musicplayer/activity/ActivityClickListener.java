/*
 * Passes every click it receives, unchanged, to ActivityAudioPlay.onClick, so that method alone
 * decides what each clicked view does.
 */
package com.teltario.musicplayer.activity;

import android.view.View;

/** Hands clicks to the now-playing screen's onClick. */
class ActivityClickListener implements View.OnClickListener {
    final ActivityAudioPlay activity;

    ActivityClickListener(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
