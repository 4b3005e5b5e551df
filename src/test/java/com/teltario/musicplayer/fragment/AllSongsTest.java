/*
 * Robolectric tests of the All songs screen, a pager of song, singer and album pages opened from
 * the main activity. start() keeps the activity in m for the helpers, and each action is followed
 * by idle(0) before views are read. rows() flattens each list into a slash-joined string that is
 * compared with the constants below. page() checks the current page, the marked tab and how the
 * indicator line moves.
 */
package com.teltario.musicplayer.fragment;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.AudioInfoDao;
import com.musicplayer.stylemusic.R;
import com.teltario.musicplayer.AppTestBase;
import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.MainActivity;
import com.teltario.musicplayer.util.ThemeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AllSongsTest extends AppTestBase {
    /**
     * Each string holds every shown text prefixed by a slash, row after row. Read together, the
     * tests show Alpha by Singer A on Album 1, Bravo by Singer B on Album 2, and Charlie by Singer
     * A on Album 2.
     */
    static final String ALL = "/Alpha/Bravo/Charlie", SINGERS = "/Singer A/2 songs/Singer B/1 songs",
            ALBUMS = "/Album 1/1 songs/Album 2/2 songs";
    MainActivity m;

    private AllSongsFragment start() {
        m = startApp();
        return (AllSongsFragment) click(R.id.ll_all_audio);
    }

    private Fragment click(int id) {
        tap(m.findViewById(id));
        return top();
    }

    private Fragment top() {
        idle(0);
        return m.getSupportFragmentManager().findFragmentById(R.id.fg_main);
    }

    private static void tap(View v) {
        v.performClick();
        idle(0);
    }

    private void search(String text) {
        ((EditText) m.findViewById(R.id.et_search)).setText(text);
        idle(0);
    }

    /**
     * Each adapter position is built with getView and no view to reuse, so rows that are off
     * screen are read too. Several ids give one segment each, e.g. /Singer A/2 songs.
     */
    private static String rows(ListView lv, int... ids) {
        String s = "";
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            for (int id : ids) {
                s += "/" + ((TextView) r.findViewById(id)).getText();
            }
        }
        return s;
    }

    private static String songs(Fragment f) {
        return rows((ListView) f.getView().findViewById(R.id.lv_audio_list), R.id.tv_title);
    }

    private static String names(Fragment f) {
        return rows((ListView) f.getView(), R.id.tv_name, R.id.tv_count);
    }

    // asserts the page and marked tab; returns the line's from and to x
    private static float[] page(AllSongsFragment f, int page) {
        assertEquals(page, f.viewPager.getCurrentItem());
        TextView[] tabs = {f.tabOne, f.tabTwo, f.tabThree};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == page ? 0xFFAB47BC : 0xFFFFFFFF, tabs[i].getCurrentTextColor());
        }
        // The line's path is sampled from its animation: initialize resolves its sizes, and start
        // time 0 turns the sample times into offsets. The x translations at 0 and 300 ms are
        // returned as the from and to positions.
        Animation a = f.indicatorLine.getAnimation();
        a.initialize(1, 1, 1, 1);
        a.setStartTime(0);
        float[] x = new float[2], v = new float[9];
        Transformation t = new Transformation();
        for (int i = 0; i < 2; i++) {
            a.getTransformation(i * 300, t);
            t.getMatrix().getValues(v);
            x[i] = v[Matrix.MTRANS_X];
        }
        return x;
    }

    private void sort(AllSongsFragment f, int by, String expected) {
        tap(f.audioListFragment.getView().findViewById(R.id.ll_audiolist_choose));
        tap(ShadowDialog.getLatestDialog().findViewById(by));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(expected, songs(f.audioListFragment));
    }

    @Test
    public void tabsAndSwipesChangePageMarkedTabAndLine() {
        AllSongsFragment f = start();
        // At first only the resting place, indicatorStartX, is checked. Each later move must start
        // where the last one ended, e.g. after tabThree the next move goes from tabThreeX to
        // indicatorStartX; a smooth setCurrentItem stands for a swipe.
        assertEquals(f.indicatorStartX, page(f, 0)[1], 0);
        tap(f.tabThree);
        assertArrayEquals(new float[]{f.indicatorStartX, f.tabThreeX}, page(f, 2), 0);
        tap(f.tabOne);
        assertArrayEquals(new float[]{f.tabThreeX, f.indicatorStartX}, page(f, 0), 0);
        f.viewPager.setCurrentItem(1, true);
        assertArrayEquals(new float[]{f.indicatorStartX, f.tabTwoX}, page(f, 1), 0);
        tap(f.tabThree);
        assertArrayEquals(new float[]{f.tabTwoX, f.tabThreeX}, page(f, 2), 0);
        f.viewPager.setCurrentItem(1, true);
        assertArrayEquals(new float[]{f.tabThreeX, f.tabTwoX}, page(f, 1), 0);
        tap(f.tabOne);
        assertArrayEquals(new float[]{f.tabTwoX, f.indicatorStartX}, page(f, 0), 0);
    }

    @Test
    public void selectedTabReadsOnEveryThemesPageAndWhiteReadsOnItsColour() {
        AllSongsFragment f = start();
        for (String theme : ThemeUtil.THEME_NAMES) {
            ThemeUtil.getInstance(m).setThemeName(theme);
            main.pause().resume();
            // the page: the theme's colour over the main background's
            int page = ColorUtils.compositeColors(((ColorDrawable) m.findViewById(R.id.ll_bg).getBackground()).getColor(), 0xFF311B40);
            int tab = f.tabOne.getCurrentTextColor();
            assertTrue(theme, ColorUtils.calculateContrast(tab, page) >= 3);
            assertTrue(theme, ColorUtils.calculateContrast(Color.WHITE, tab) >= 3);
        }
    }

    @Test
    public void singersAndAlbumsOpenTheirSongsAndGoBack() {
        AllSongsFragment f = start();
        assertEquals(SINGERS, names(f.singerFragment));
        tap(f.tabTwo);
        ((ListView) f.singerFragment.getView()).performItemClick(null, 0, 0);
        assertEquals("/Alpha/Charlie", songs(top()));
        f = (AllSongsFragment) click(R.id.ll_top_tools_left);
        page(f, 1);
        tap(f.tabThree);
        assertEquals(ALBUMS, names(f.albumFragment));
        ((ListView) f.albumFragment.getView()).performItemClick(null, 1, 1);
        assertEquals("/Bravo/Charlie", songs(top()));
        page((AllSongsFragment) click(R.id.ll_top_tools_left), 2);
    }

    @Test
    public void searchNarrowsTheListsAndCancelRestoresThem() {
        AllSongsFragment f = start();
        click(R.id.ll_top_tools_right);
        assertTrue(m.findViewById(R.id.ll_search).isShown());
        // Search filters every page: "b" leaves Bravo and Singer B, and "2" leaves Album 2. Cancel
        // hides the bar and restores all three lists.
        search("b");
        assertEquals("/Bravo", songs(f.audioListFragment));
        assertEquals("/Singer B/1 songs", names(f.singerFragment));
        search("2");
        tap(f.tabThree);
        assertEquals("/Album 2/2 songs", names(f.albumFragment));
        click(R.id.ll_right_cancel);
        assertFalse(m.findViewById(R.id.ll_search).isShown());
        assertEquals(ALL, songs(f.audioListFragment));
        assertEquals(SINGERS, names(f.singerFragment));
        assertEquals(ALBUMS, names(f.albumFragment));
    }

    @Test
    public void sortOrdersTheSongsByTitleSingerOrAlbum() {
        start();
        AudioInfoDao dao = AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao();
        // Row 2 is Bravo. Giving it Album 0 puts it first only in album order,
        // /Bravo/Alpha/Charlie, while singer order puts Singer A's Alpha and Charlie before it, so
        // each sort shows a distinct result. The screen is left and reopened after the update.
        AudioInfo b = dao.load(2L);
        b.setAlbum("Album 0");
        dao.update(b);
        click(R.id.ll_top_tools_left);
        AllSongsFragment f = (AllSongsFragment) click(R.id.ll_all_audio);
        sort(f, R.id.tv_sort_singer, "/Alpha/Charlie/Bravo");
        sort(f, R.id.tv_sort_album, "/Bravo/Alpha/Charlie");
        sort(f, R.id.tv_sort_title, ALL);
    }

    @Test
    public void searchFindsSingersInAnyCaseWhenOldPagesAreGone() {
        // The album page is visited and the screen left, so the search runs in a newly opened All
        // songs fragment, where "SINGER a" must still match Singer A.
        tap(start().tabThree);
        click(R.id.ll_top_tools_left);
        AllSongsFragment f = (AllSongsFragment) click(R.id.ll_all_audio);
        click(R.id.ll_top_tools_right);
        search("SINGER a");
        assertEquals("/Alpha/Charlie", songs(f.audioListFragment));
        assertEquals("/Singer A/2 songs", names(f.singerFragment));
    }

    @Test
    public void cancellingASortedSearchShowsAllSongsInThatOrder() {
        AllSongsFragment f = start();
        click(R.id.ll_top_tools_right);
        // "h" matches only Alpha and Charlie. After cancel, all three songs return in the kept
        // singer order with Bravo last, not in title order.
        search("h");
        sort(f, R.id.tv_sort_singer, "/Alpha/Charlie");
        click(R.id.ll_right_cancel);
        assertEquals("/Alpha/Charlie/Bravo", songs(f.audioListFragment));
    }
}
