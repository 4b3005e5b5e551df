/*
 * Checks playback through the main screen's mini player and the now-playing screen on the three
 * imported songs of AppTestBase. The helpers chain: start opens All songs and plays a row, tap
 * clicks a main-screen view and settles, list taps a menu entry and returns the song list view,
 * row taps a position, and open launches the now-playing screen from the mini player. now reads
 * the playing title from the service's static queue and index.
 */
package com.teltario.musicplayer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almerix.greendao.AudioInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.musicplayer.stylemusic.R;
import com.teltario.musicplayer.AppTestBase;
import com.teltario.musicplayer.MainActivity;
import com.teltario.musicplayer.service.AudioService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaybackTest extends AppTestBase {
    MainActivity m;

    /** Starts the app and plays song p of All songs. */
    private void start(int p) throws Exception {
        // the disc turns for ever: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        m = startApp();
        row(list(R.id.ll_all_audio), p);
    }

    /** Frames wait for the clock: a new screen takes two turns to lay out. */
    private static void settle() {
        // Two 50 ms steps, because with frames paused layout runs only as time moves.
        idle(50);
        idle(50);
    }

    private void tap(int id) {
        m.findViewById(id).performClick();
        settle();
    }

    private ListView list(int id) {
        tap(id);
        // Each menu entry shows its songs in this same ListView id.
        return m.findViewById(R.id.lv_audio_list);
    }

    private static void row(ListView l, int p) {
        // getChildAt can be null for a row not laid out; performItemClick still fires with the
        // position.
        l.performItemClick(l.getChildAt(p), p, p);
        settle();
    }

    private static List<String> titles(ListView l) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            Object o = l.getAdapter().getItem(i);
            // Song rows report their title; other items, such as the queue popup's strings, their
            // text.
            t.add(o instanceof AudioInfo ? ((AudioInfo) o).getTitle() : o.toString());
        }
        return t;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String now() {
        return AudioService.audioList.get(AudioService.currentIndex).getTitle();
    }

    private ActivityController<ActivityAudioPlay> open() {
        tap(R.id.ll_goto_play);
        // Must come right after the tap: getNextStartedActivity takes the launch that tap made.
        return Robolectric.buildActivity(ActivityAudioPlay.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void tapOrPlayAllPlaysListAndMiniPlayerActsOnQueue() throws Exception {
        ShadowChoreographer.setPaused(true);
        m = startApp();
        ListView l = list(R.id.ll_all_audio);
        tap(R.id.ll_addall);
        // After play all the mini player shows Alpha, the first song, and a play tap then leaves
        // the player stopped.
        assertEquals("Alpha", text(m, R.id.tv_play_small_title));
        tap(R.id.btn_play);
        assertFalse(AudioService.player.isPlaying());
        row(l, 1);
        assertTrue(AudioService.player.isPlaying());
        assertEquals("Bravo", text(m, R.id.tv_play_small_title));
        assertEquals("Singer B", text(m, R.id.tv_play_small_singer));
        assertTrue(((SimpleDraweeView) m.findViewById(R.id.fiv_audio)).getHierarchy().hasPlaceholderImage());
        tap(R.id.btn_play_down);
        assertEquals("Charlie", text(m, R.id.tv_play_small_title));
        tap(R.id.btn_paly_up);
        // From Charlie, two ups go back past Bravo to Alpha.
        tap(R.id.btn_paly_up);
        assertEquals("Alpha", text(m, R.id.tv_play_small_title));
        tap(R.id.btn_play);
        assertFalse(AudioService.player.isPlaying());
        tap(R.id.btn_play);
        assertTrue(AudioService.player.isPlaying());
    }

    @Test
    public void playModeCyclesAndDecidesWhatPlaysNext() throws Exception {
        start(2);
        ActivityController<ActivityAudioPlay> c = open();
        // Starting at Charlie, index 2 of 3: the song ends after 2000 ms and mode 1 wraps round to
        // Alpha.
        idle(2100);
        assertEquals("Alpha", now());
        // After one mode tap, a song end keeps Alpha playing.
        c.get().findViewById(R.id.btn_play_mode).performClick();
        idle(2100);
        assertEquals("Alpha", now());
        assertTrue(AudioService.player.isPlaying());
        c.get().findViewById(R.id.btn_next).performClick();
        assertEquals("Bravo", now());
        // In the next mode a song end leaves Bravo; only that is asserted, not which song follows.
        c.get().findViewById(R.id.btn_play_mode).performClick();
        idle(2100);
        assertNotEquals("Bravo", now());
        // A third tap brings the mode back to 1, so three taps make a full cycle.
        c.get().findViewById(R.id.btn_play_mode).performClick();
        assertEquals(1, AudioService.playMode);
        c.pause().stop().destroy();
    }

    @Test
    public void nowPlayingShowsSongTimesQueueAndLyrics() throws Exception {
        start(1);
        ActivityController<ActivityAudioPlay> c = open();
        ActivityAudioPlay a = c.get();
        assertEquals("Bravo", text(a, R.id.tv_play_title));
        assertEquals("0:00", text(a, R.id.tv_seekbar_start));
        // 1:01 is the 61 s file length; SONG_MS would show 0:02.
        assertEquals("1:01", text(a, R.id.tv_seekbar_end));
        idle(300);
        // The progress handler is called directly with a null message and must move the bar to the
        // player's position.
        a.progressHandler.handleMessage(null);
        assertEquals(AudioService.player.getCurrentPosition(), a.seekBar.getProgress());
        a.findViewById(R.id.btn_play).performClick();
        // Playback is paused, then the bar is set and released by hand, as there is no real drag;
        // 200 ms becomes the player's position.
        a.seekBar.setProgress(200);
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.seekBar);
        settle();
        assertEquals(200, AudioService.player.getCurrentPosition());
        a.findViewById(R.id.btn_play_list).performClick();
        // The popup's content is its ListView, rows in queue order.
        ListView q = (ListView) a.playListPopup.getContentView();
        assertEquals(List.of("Alpha - Singer A", "Bravo - Singer B", "Charlie - Singer A"), titles(q));
        row(q, 2);
        assertEquals("Charlie", text(a, R.id.tv_play_title));
        // Tapping a queue row plays that song and closes the popup.
        assertFalse(a.playListPopup.isShowing());
        a.findViewById(R.id.mpv).performClick();
        assertTrue(a.lrcView.isShown());
        // a hidden view is drawn while it has a view animation
        assertNull(a.playView.getAnimation());
        a.lrcView.performClick();
        assertTrue(a.playView.isShown());
        // The disc turns the view's rotation: 500 ms of a 20000 ms turn is about 9 degrees, well
        // over the 1-degree delta.
        float angle = a.playView.getRotation();
        idle(500);
        assertNotEquals(angle, a.playView.getRotation(), 1);
        c.pause().stop().destroy();
    }

    @Test
    public void favouriteTogglesAndIsListed() throws Exception {
        start(1);
        ActivityController<ActivityAudioPlay> c = open();
        View heart = c.get().findViewById(R.id.iv_favorite);
        heart.performClick();
        heart.performClick();
        // Two taps leave the song not favourite, "0"; the third marks it again, so Bravo is the
        // only favourite listed.
        assertEquals("0", AudioService.audioList.get(1).getFavorite());
        heart.performClick();
        c.pause().stop().destroy();
        tap(R.id.ll_top_tools_left);
        assertEquals(List.of("Bravo"), titles(list(R.id.ll_my_favorite)));
    }

    @Test
    public void recentlyPlayedNewestFirst() throws Exception {
        start(0);
        // The sleep keeps the two plays' times apart; up from Alpha wraps to Charlie, which comes
        // first as the newest.
        Thread.sleep(5);
        tap(R.id.btn_paly_up);
        tap(R.id.ll_top_tools_left);
        assertEquals(List.of("Charlie", "Alpha"), titles(list(R.id.ll_recently_play)));
    }

    @Test
    public void notificationOpensNowPlayingAndIsPublicWithLockScreen() throws Exception {
        start(0);
        // Creates the services the play asked for, so notification 1 is posted.
        startServices();
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        Notification n = nm.getNotification(1);
        assertEquals("Alpha", n.extras.getString(Notification.EXTRA_TITLE));
        // Secret at first; after the lock-screen dialog's save, a play tap gets it posted again as
        // public.
        assertEquals(Notification.VISIBILITY_SECRET, n.visibility);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        tap(R.id.btn_play);
        startServices();
        n = nm.getNotification(1);
        assertEquals(Notification.VISIBILITY_PUBLIC, n.visibility);
        n.contentIntent.send();
        assertEquals(ActivityAudioPlay.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewIntentPlaysTheFile() throws Exception {
        ShadowChoreographer.setPaused(true);
        // short.wav, 10 ms, is not in the library, yet a view intent plays it, titled by its file
        // name without extension and with no singer.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(musicDir, "short.wav")));
        m = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        // The activity is first given time, then the services it started are created, then more
        // time before playing is checked.
        idle(350);
        startServices();
        idle(350);
        assertTrue(AudioService.player.isPlaying());
        assertEquals("short", text(m, R.id.tv_play_small_title));
        assertEquals("Unknown singer", text(m, R.id.tv_play_small_singer));
        ActivityController<ActivityAudioPlay> c = open();
        assertEquals("short", text(c.get(), R.id.tv_play_title));
        c.pause().stop().destroy();
    }
}
