package com.teltario.musicplayer.fragment;

/** Opens a playlist's songs (type 4). */
public interface OnOpenPlaylistListener {
    void openPlaylist(int pos, String name, Long playlistId);
}
