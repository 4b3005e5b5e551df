/*
 * FragmentPagerAdapter over a list given by the caller: page i is fragments.get(i) and the page
 * count is the list size.
 */
package com.teltario.musicplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The pages of AllSongsFragment: songs, singers, albums. */
public class AllSongsViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public AllSongsViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Held by reference, not copied, so the caller's list is the pages' only source.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
