/*
 * Checks lyrics on the now-playing screen. play starts the app, plays row p of the all-songs list,
 * opens the now-playing screen and taps the disc to switch to the lyric view; lrc writes a
 * three-line timed lyric file. The current line is read from the lyric view's content description.
 */
package com.teltario.musicplayer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.musicplayer.stylemusic.R;
import com.teltario.musicplayer.AppTestBase;
import com.teltario.musicplayer.AsusMusicPlayerApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class LyricsTest extends AppTestBase {
    ActivityController<ActivityAudioPlay> c;
    ActivityAudioPlay a;

    private void play(int p) throws Exception {
        // With the choreographer paused, frames run only as the looper clock moves, so the
        // endlessly turning disc cannot keep the looper busy.
        ShadowChoreographer.setPaused(true);
        Activity m = startApp();
        m.findViewById(R.id.ll_all_audio).performClick();
        idle(2);
        ((ListView) m.findViewById(R.id.lv_audio_list)).performItemClick(null, p, p);
        m.findViewById(R.id.ll_goto_play).performClick();
        a = (c = Robolectric.buildActivity(ActivityAudioPlay.class, shadowOf(app).getNextStartedActivity()).setup()).get();
        a.findViewById(R.id.mpv).performClick();
    }

    // frames wait for the clock
    private static void idle(int n) {
        for (; n > 0; n--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String lrc(String path) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        // Lines at 0 s, 0.5 s and 1.2 s.
        Files.write(f.toPath(), "[00:00.00]One\n[00:00.50]Two\n[00:01.20]Three\n".getBytes());
        return path;
    }

    private void next() {
        a.findViewById(R.id.btn_next).performClick();
        idle(2);
    }

    private String line() {
        return a.lrcView.getContentDescription().toString();
    }

    @Test
    public void lyricsBesideSongOrInFolderFollowPlay() throws Exception {
        // a.lrc sits beside a.wav, Alpha's file; Bravo.lrc is found by title in the lrc folder;
        // Charlie has neither.
        lrc(musicDir + "/a.lrc");
        lrc(Environment.getExternalStorageDirectory() + "/musicplayer/lrc/Bravo.lrc");
        play(0);
        assertEquals("One", line());
        // 600 ms is past 0.50, and the runnable is run by hand to update the line; 14 more steps
        // reach 1.3 s, past 1.20, while the 2000 ms song still plays.
        idle(12);
        a.lrcRunnable.run();
        assertEquals("Two", line());
        idle(14);
        a.lrcRunnable.run();
        assertEquals("Three", line());
        next();
        assertEquals("One", line());
        next();
        assertEquals("No lyrics", line());
        c.pause().stop().destroy();
    }

    @Test
    public void chosenLyricsShowAndAreKept() throws Exception {
        String x = lrc(Environment.getExternalStorageDirectory() + "/x.lrc");
        play(2);
        a.findViewById(R.id.iv_choose_lrc).performClick();
        ViewGroup v = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView l = (ListView) ((ViewGroup) v.getChildAt(0)).getChildAt(1);
        // The picker list is the second child of the dialog's first content child, with x.lrc at
        // position 2.
        assertEquals("x.lrc", l.getItemAtPosition(2));
        l.performItemClick(null, 2, 2);
        assertEquals("One", line());
        // The chosen file's path is stored on Charlie's row, so it stays with the song.
        assertEquals("Charlie", AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao()
                .queryRaw("WHERE LRC_PATH = ?", x).get(0).getTitle());
        c.pause().stop().destroy();
    }
}
