package com.teltario.musicplayer.fragment;

/** What MainFragment needs of its host: opening a list or a playlist. */
public interface OnGotoListListener extends OnChangeFragmentListener, OnOpenPlaylistListener {
}
