/*
 * Receives the path picked in the file chooser for one song. It stores the path on that song's
 * AudioInfo and redraws the lyrics through ActivityAudioPlay.bindLrc.
 */
package com.teltario.musicplayer.activity;

import com.almerix.filechoose.dialog.FileChooseDialog;
import com.almerix.greendao.AudioInfo;

/** Keeps the chosen lyrics file for the song and shows it. */
class LrcFileChosenListener implements FileChooseDialog.OnFileChosenListener {
    final ActivityAudioPlay activity;
    final AudioInfo data;

    LrcFileChosenListener(ActivityAudioPlay activity, AudioInfo data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onFileChosen(String path) {
        data.setLrcPath(path);
        // Only an entry with an id is in the database; a song built from an opened file, as
        // ViewIntentRunnable makes, keeps the new path in memory only.
        if (data.getId() != null) {
            activity.daoSession.getAudioInfoDao().update(data);
        }
        activity.bindLrc(data);
    }
}
