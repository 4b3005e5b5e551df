package com.teltario.musicplayer.fragment;

/** Opens one of the main screen's lists: 1 all songs, 2 recently played, 3 my favourite. */
public interface OnChangeFragmentListener {
    void changeFragment(int type);
}
