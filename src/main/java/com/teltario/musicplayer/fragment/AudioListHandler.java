package com.teltario.musicplayer.fragment;

import android.os.Handler;
import android.os.Message;

import com.almerix.greendao.AudioInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The search of AudioListFragment: message 1 with a text narrows the list to the songs whose title
 * or singer contains it; an empty text shows the whole list again.
 */
class AudioListHandler extends Handler {
    final AudioListFragment fragment;
    private List<AudioInfo> fullList;
    private List<AudioInfo> shownList;

    AudioListHandler(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || fragment.adapter == null) {
            return;
        }
        if (fragment.audioList != shownList) {
            // The fragment loaded or sorted its list since the last search.
            fullList = fragment.audioList;
        }
        String text = ((String) msg.obj).toLowerCase(Locale.getDefault());
        shownList = fullList;
        if (!text.isEmpty()) {
            shownList = new ArrayList<AudioInfo>();
            for (AudioInfo song : fullList) {
                if (contains(song.getTitle(), text) || contains(song.getSinger(), text)) {
                    shownList.add(song);
                }
            }
        }
        fragment.audioList = shownList;
        fragment.adapter.updateList(shownList);
    }

    /** Gives the whole list the order of the songs just sorted, so that the end of a search keeps it. */
    void sort(List<AudioInfo> sorted, Comparator<AudioInfo> order) {
        if (shownList != null && fragment.audioList == shownList) {
            fullList = new ArrayList<AudioInfo>(fullList);
            Collections.sort(fullList, order);
            shownList = sorted;
        }
    }

    static boolean contains(String value, String lowerCaseText) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(lowerCaseText);
    }
}
