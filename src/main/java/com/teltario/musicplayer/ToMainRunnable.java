package com.teltario.musicplayer;

import android.content.Intent;

/** Ends the splash screen: opens MainActivity and closes WelcomeActivity. */
class ToMainRunnable implements Runnable {
    final WelcomeActivity activity;

    ToMainRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
