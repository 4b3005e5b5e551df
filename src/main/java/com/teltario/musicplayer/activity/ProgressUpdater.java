package com.teltario.musicplayer.activity;

/** Asks the now-playing screen to redraw its progress about once a second while it is open. */
class ProgressUpdater implements Runnable {
    final ActivityAudioPlay activity;

    ProgressUpdater(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (ActivityAudioPlay.isActive) {
            activity.progressHandler.sendEmptyMessage(0);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
