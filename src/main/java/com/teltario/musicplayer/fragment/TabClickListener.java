/*
 * Switches AllSongsFragment's pager to the page whose index was given when this tab's listener was
 * made.
 */
package com.teltario.musicplayer.fragment;

import android.view.View;

/** A tab of AllSongsFragment: selects its page. */
class TabClickListener implements View.OnClickListener {
    final AllSongsFragment fragment;
    final int index;

    TabClickListener(AllSongsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(index);
    }
}
