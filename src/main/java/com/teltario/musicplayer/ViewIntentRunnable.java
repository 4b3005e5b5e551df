package com.teltario.musicplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.util.LrcUtil;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.AudioInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the audio file that another app asked MainActivity to open, as a queue of one song: the
 * library's entry when it holds that path, else an entry made from the file.
 */
class ViewIntentRunnable implements Runnable {
    final MainActivity activity;

    ViewIntentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return;
        }
        if (AudioService.player == null) {
            // Opened straight from another app: wait for the player service.
            activity.startService(new Intent(activity, AudioService.class));
            new Handler().postDelayed(this, 350);
            return;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        List<AudioInfo> found = AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().queryBuilder()
                .where(AudioInfoDao.Properties.Path.eq(path)).list();
        AudioInfo song;
        if (!found.isEmpty()) {
            song = found.get(0);
        } else {
            song = new AudioInfo();
            String fileName = new File(path).getName();
            song.setFileName(fileName);
            song.setTitle(fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName);
            song.setSinger(activity.getString(R.string.unknow_singer));
            song.setPath(path);
            song.setLrcPath(LrcUtil.getLrcPath(path));
        }
        List<AudioInfo> queue = new ArrayList<AudioInfo>();
        queue.add(song);
        AudioService.audioList = queue;
        MainActivity.playStarted = true;
        AudioService.play(activity, 0);
        if (song.getDuration() == null) {
            song.setDuration("" + AudioService.player.getDuration());
        }
    }
}
