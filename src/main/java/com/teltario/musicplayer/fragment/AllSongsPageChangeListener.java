/*
 * Page listener for AllSongsFragment's three tabs. On each selection it builds a
 * TranslateAnimation for the indicator line from the old tab's x to the new tab's, repaints the
 * two other tab texts white and lets setTabTheme colour the selected one. The start x depends on
 * currentPage, and the x values tabTwoX, tabThreeX and indicatorStartX are all read from the
 * fragment.
 */
package com.teltario.musicplayer.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.musicplayer.stylemusic.R;

/**
 * Keeps the tab text colours, the underline position and currentPage in step with the selected
 * page.
 */
public class AllSongsPageChangeListener implements
        ViewPager.OnPageChangeListener {

    final AllSongsFragment fragment;

    public AllSongsPageChangeListener(
            AllSongsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        switch (position) {
            case 0:
                // The old currentPage decides where the slide starts, so currentPage is only
                // overwritten after the switch.
                if (fragment.currentPage != 0) {
                    // From page 1 the line slides back from tabTwoX, from page 2 from tabThreeX;
                    // both end at indicatorStartX, the first tab's place.
                    animation = new TranslateAnimation(fragment.currentPage == 1
                            ? fragment.tabTwoX : fragment.tabThreeX, fragment.indicatorStartX, 0, 0);
                    fragment.tabTwo.setTextColor(fragment.resources.getColor(R.color.white));
                    fragment.tabThree.setTextColor(fragment.resources.getColor(R.color.white));
                }
                // setTabTheme colours the new tab; the white repaint above only covers the other
                // two.
                fragment.setTabTheme(fragment.tabOne);
                break;
            case 1:
                // Page 1 has a neighbour on each side, so each direction gets its own branch with
                // its own start x.
                if (fragment.currentPage == 0) {
                    animation = new TranslateAnimation(
                            fragment.indicatorStartX, fragment.tabTwoX, 0, 0);
                    fragment.tabOne.setTextColor(fragment.resources.getColor(R.color.white));
                    fragment.tabThree.setTextColor(fragment.resources.getColor(R.color.white));
                } else if (fragment.currentPage == 2) {
                    animation = new TranslateAnimation(
                            fragment.tabThreeX, fragment.tabTwoX, 0, 0);
                    fragment.tabOne.setTextColor(fragment.resources.getColor(R.color.white));
                    fragment.tabThree.setTextColor(fragment.resources.getColor(R.color.white));
                }
                fragment.setTabTheme(fragment.tabTwo);
                break;
            case 2:
                if (fragment.currentPage != 2) {
                    // Coming from page 1 starts at tabTwoX; coming from page 0 starts at
                    // indicatorStartX.
                    animation = new TranslateAnimation(fragment.currentPage == 1
                            ? fragment.tabTwoX : fragment.indicatorStartX, fragment.tabThreeX, 0, 0);
                    fragment.tabOne.setTextColor(fragment.resources.getColor(R.color.white));
                    fragment.tabTwo.setTextColor(fragment.resources.getColor(R.color.white));
                }
                fragment.setTabTheme(fragment.tabThree);
                break;
        }
        fragment.currentPage = position;
        // Uses the same 300 ms slide as the initial one. fillAfter holds the end offset because
        // the line's real layout position never changes.
        animation.setFillAfter(true);
        animation.setDuration(300);
        // TranslateAnimation deltas are offsets from the line's layout position, so these x values
        // are offsets, not screen coordinates.
        fragment.indicatorLine.startAnimation(animation);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
