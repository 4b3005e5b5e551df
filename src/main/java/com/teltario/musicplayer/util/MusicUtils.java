package com.teltario.musicplayer.util;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.RecentPlay;

import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MusicUtils {
    /** The media library's album art; append the album id. */
    public static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /** Milliseconds as m:ss, e.g. 125300 gives 2:05. */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Sorts the songs by their last play, newest first; songs never played go last. */
    public static void sortByRecentPlay(List<AudioInfo> list) {
        final Map<Long, Long> playTimes = new HashMap<Long, Long>();
        for (RecentPlay recentPlay : AsusMusicPlayerApplication.getDaoSession().getRecentPlayDao().loadAll()) {
            playTimes.put(recentPlay.getAudioId(), recentPlay.getPlayTime());
        }
        Collections.sort(list, new Comparator<AudioInfo>() {
            @Override
            public int compare(AudioInfo a, AudioInfo b) {
                Long timeA = playTimes.get(a.getId());
                Long timeB = playTimes.get(b.getId());
                return Long.compare(timeB == null ? 0 : timeB, timeA == null ? 0 : timeA);
            }
        });
    }

    /** The album art of the song's album, or null when the library has none. */
    public static Bitmap getCoverBitmap(Context context, long songId, long albumId, boolean allowDefault, boolean small) {
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
