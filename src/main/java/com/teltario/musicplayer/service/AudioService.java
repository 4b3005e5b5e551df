package com.teltario.musicplayer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.MainActivity;
import com.teltario.musicplayer.activity.ActivityAudioPlay;
import com.teltario.musicplayer.util.PreferencesHelper;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.RecentPlay;
import com.almerix.greendao.RecentPlayDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the queue audioList. The queue, its position and the play mode are static, so every screen
 * reads and changes the same playback. Once a second it checks the sleep timer "stop_time" and, while
 * the queue is empty, fills it with the library's songs.
 */
public class AudioService extends Service implements MediaPlayer.OnCompletionListener, Runnable {
    private static final String TAG = "AudioService";
    public static MediaPlayer player;
    public static List<AudioInfo> audioList = new ArrayList<AudioInfo>();
    public static int currentIndex = 0;
    /** 1 list, 2 single, 3 shuffle. */
    public static int playMode = 1;
    private static final Random random = new Random();
    private final Handler stopTimeHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        stopTimeHandler.post(this);
    }

    @Override
    public void onDestroy() {
        stopTimeHandler.removeCallbacks(this);
        player.release();
        player = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The sleep timer: pauses once the time in "stop_time" has come, then clears it. While the queue
     * is empty it takes the library's songs, which on the first launch MainActivity imports after
     * this service has started.
     */
    @Override
    public void run() {
        if (audioList.isEmpty()) {
            audioList = AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().queryBuilder().list();
        }
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(this);
        long stopTime = preferencesHelper.preferences.getLong("stop_time", 0);
        if (stopTime > 0 && System.currentTimeMillis() >= stopTime) {
            preferencesHelper.setValue("stop_time", 0L);
            if (player.isPlaying()) {
                player.pause();
                showState(this);
            }
        }
        stopTimeHandler.postDelayed(this, 1000);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playMode == 2) {
            play(this, currentIndex);
        } else {
            playNext(this);
        }
    }

    public static void play(Context context, int index) {
        currentIndex = index;
        AudioInfo song = audioList.get(index);
        try {
            player.reset();
            player.setDataSource(song.getPath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "Cannot play " + song.getPath(), e);
            return;
        }
        recordRecentPlay(song);
        if (MainActivity.mainHandler != null) {
            MainActivity.mainHandler.sendEmptyMessage(1);
        }
        showState(context);
    }

    public static void playOrPause(Context context) {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        showState(context);
    }

    /** The next song of the list; in shuffle mode any other song. */
    public static void playNext(Context context) {
        play(context, playMode == 3 ? shuffledIndex() : (currentIndex + 1) % audioList.size());
    }

    public static void playPrevious(Context context) {
        play(context, playMode == 3 ? shuffledIndex() : (currentIndex - 1 + audioList.size()) % audioList.size());
    }

    private static int shuffledIndex() {
        int size = audioList.size();
        return size < 2 ? 0 : (currentIndex + 1 + random.nextInt(size - 1)) % size;
    }

    /** Keeps one RecentPlay a song, with the time of its last start. */
    private static void recordRecentPlay(AudioInfo song) {
        if (song.getId() == null) {
            // A file opened from another app is not in the library.
            return;
        }
        RecentPlayDao recentPlayDao = AsusMusicPlayerApplication.getDaoSession().getRecentPlayDao();
        List<RecentPlay> played = recentPlayDao.queryBuilder()
                .where(RecentPlayDao.Properties.AudioId.eq(song.getId())).list();
        RecentPlay recentPlay = played.isEmpty() ? new RecentPlay() : played.get(0);
        recentPlay.setAudioId(song.getId());
        recentPlay.setPlayTime(System.currentTimeMillis());
        recentPlayDao.insertOrReplace(recentPlay);
    }

    /** Tells the now-playing screen and the notification that the song or its state changed. */
    private static void showState(Context context) {
        if (ActivityAudioPlay.uiHandler != null) {
            ActivityAudioPlay.uiHandler.sendEmptyMessage(1);
        }
        context.startService(new Intent(context, NotificationService.class));
    }
}
