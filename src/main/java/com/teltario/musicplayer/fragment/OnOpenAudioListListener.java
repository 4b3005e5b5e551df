package com.teltario.musicplayer.fragment;

/** Opens the songs of a singer (101) or an album (201). */
public interface OnOpenAudioListListener {
    void openAudioList(int tag, String title);
}
