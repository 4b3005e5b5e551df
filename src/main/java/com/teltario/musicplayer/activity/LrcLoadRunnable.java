package com.teltario.musicplayer.activity;

/** Keeps the lyrics in step with the song while the now-playing screen is open. */
class LrcLoadRunnable implements Runnable {
    final ActivityAudioPlay activity;

    LrcLoadRunnable(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (ActivityAudioPlay.isActive) {
            activity.runOnUiThread(activity.lrcRunnable);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
