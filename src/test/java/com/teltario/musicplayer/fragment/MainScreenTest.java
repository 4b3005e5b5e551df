/*
 * Robolectric tests of the main screen: its entries and playlist rows open their lists in fg_main
 * under a top-bar title, and back returns to MainFragment. The last playlist row, New playlist,
 * opens a naming dialog instead. Songs join a playlist through their action menu, and rows are
 * reordered by dragging. start() stores the activity in a, which every helper reads, so it comes
 * first in each test.
 */
package com.teltario.musicplayer.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almerix.greendao.PlayList;
import com.almerix.greendao.PlayListInfoDao;
import com.musicplayer.stylemusic.R;
import com.teltario.musicplayer.AppTestBase;
import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    MainActivity a;

    private MainActivity start() {
        return a = startApp();
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    private ListView list(int id) {
        return a.findViewById(id);
    }

    /**
     * getChildAt reaches only rows laid out on screen, so pos must be a visible position.
     */
    private String row(int list, int pos, int id) {
        return ((TextView) list(list).getChildAt(pos).findViewById(id)).getText().toString();
    }

    private void openRow(int list, int pos) {
        ListView lv = list(list);
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
        idle(0);
    }

    private void check(Class<?> fragment, String title) {
        assertTrue(fragment.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.fg_main)));
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_top_tools_middle)).getText().toString());
        tap(R.id.ll_top_tools_left);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fg_main) instanceof MainFragment);
    }

    private static PlayListInfoDao dao() {
        return AsusMusicPlayerApplication.getDaoSession().getPlayListDao();
    }

    private void touch(int action, int pos) {
        ListView lv = list(R.id.lv_playlist);
        View r = lv.getChildAt(pos);
        long t = SystemClock.uptimeMillis();
        // The event falls 10 px from the left at the vertical middle of row pos, in the list's own
        // coordinates, and goes through the list's normal touch dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, r.getTop() + r.getHeight() / 2, 0);
        lv.dispatchTouchEvent(e);
        e.recycle();
    }

    private void drag(int from, int to) {
        touch(MotionEvent.ACTION_DOWN, from);
        // The press is held through idle(1000) before moving; the move and the release both fall
        // on the target row.
        idle(1000);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        idle(0);
    }

    private void assertRows(String... names) {
        // Going to All songs and back means the names are checked on a main screen shown again,
        // not only on the rows just changed.
        tap(R.id.ll_all_audio);
        tap(R.id.ll_top_tools_left);
        assertEquals(names.length, list(R.id.lv_playlist).getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(R.id.lv_playlist, i, R.id.tv_name));
        }
    }

    @Test
    public void mainScreenEntriesOpenTheirListsAndBackReturns() {
        start();
        assertEquals("0 songs", row(R.id.lv_playlist, 0, R.id.tv_count));
        tap(R.id.ll_all_audio);
        check(AllSongsFragment.class, "All songs");
        tap(R.id.ll_recently_play);
        check(AudioListFragment.class, "Recently played");
        tap(R.id.ll_my_favorite);
        check(AudioListFragment.class, "My favourite");
        openRow(R.id.lv_playlist, 0);
        check(AudioListFragment.class, "Default list");
        assertRows("Default list", "New playlist");
    }

    @Test
    public void lastRowCreatesPlaylistRefusingEmptyNameAndCancel() {
        start();
        openRow(R.id.lv_playlist, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView name = d.findViewById(R.id.etFileName);
        // The proposed name is the hint followed by 2. A blank name is refused with a toast and
        // nothing is stored, so the count stays 1: New playlist is only a row, not a stored
        // playlist.
        assertEquals(a.getString(R.string.creat_playlist_hint) + 2, name.getText().toString());
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
        openRow(R.id.lv_playlist, 1);
        d = ShadowDialog.getLatestDialog();
        name = d.findViewById(R.id.etFileName);
        name.setText(" ");
        d.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao().count());
        name.setText("Rock");
        d.findViewById(R.id.btnSave).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, dao().count());
        idle(0);
        // Rock lands before the New playlist row, which stays last.
        assertEquals("Rock", row(R.id.lv_playlist, 1, R.id.tv_name));
        assertRows("Default list", "Rock", "New playlist");
    }

    private void addSong(int pos) {
        list(R.id.lv_audio_list).getChildAt(pos).findViewById(R.id.tv_action).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
    }

    @Test
    public void songsAreAddedToAndRemovedFromPlaylistOnce() {
        start();
        tap(R.id.ll_all_audio);
        addSong(0);
        addSong(1);
        // Alpha is added twice and Bravo once, yet the count reads 2 songs, so a repeated add
        // stores nothing.
        addSong(0);
        tap(R.id.ll_top_tools_left);
        assertEquals("2 songs", row(R.id.lv_playlist, 0, R.id.tv_count));
        openRow(R.id.lv_playlist, 0);
        assertEquals(2, list(R.id.lv_audio_list).getCount());
        assertEquals("Alpha", row(R.id.lv_audio_list, 0, R.id.tv_title));
        assertEquals("Bravo", row(R.id.lv_audio_list, 1, R.id.tv_title));
        TextView remove = (TextView) list(R.id.lv_audio_list).getChildAt(0).findViewById(R.id.tv_action);
        assertEquals("Remove", remove.getText().toString());
        // Inside a playlist the action reads Remove and drops the row at once; the count on the
        // main screen follows.
        remove.performClick();
        idle(0);
        assertEquals(1, list(R.id.lv_audio_list).getCount());
        assertEquals("Bravo", row(R.id.lv_audio_list, 0, R.id.tv_title));
        tap(R.id.ll_top_tools_left);
        assertEquals("1 songs", row(R.id.lv_playlist, 0, R.id.tv_count));
    }

    @Test
    public void draggingRowStoresNewOrderAndNewPlaylistRowStaysLast() {
        PlayList p = new PlayList();
        p.setName("Rock");
        p.setSortOrder(1L);
        dao().insert(p);
        start();
        drag(1, 0);
        // Rock, stored with sort order 1 before start, first sits below Default list, so dragging
        // row 1 to row 0 moves it up.
        assertRows("Rock", "Default list", "New playlist");
        drag(0, 2);
        // Only one outcome passes these drags. Rock dropped on the last row must land after
        // Default list without pushing New playlist up, and New playlist dragged to the top must
        // stay last.
        drag(2, 0);
        assertRows("Default list", "Rock", "New playlist");
    }
}
