/*
 * When a sort option is tapped, the listener stores that view's id as the sort key and sorts a
 * copy of the fragment's audioList. It hands the copy and itself, as comparator, to the handler's
 * sort. It then puts the copy in the fragment and its adapter, and closes the dialog.
 */
package com.teltario.musicplayer.fragment;

import android.view.View;

import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Sorts AudioListFragment's songs by the option tapped in SelectSortDialog: title, singer or album. */
class SortClickListener implements View.OnClickListener, Comparator<AudioInfo> {
    final AudioListFragment fragment;
    /**
     * The id of the last tapped option; key compares by singer or by album for those ids and by
     * title for any other id.
     */
    private int sortBy;

    SortClickListener(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        sortBy = v.getId();
        if (fragment.audioList != null) {
            // A sorted copy: the play queue may be the same list.
            List<AudioInfo> sorted = new ArrayList<AudioInfo>(fragment.audioList);
            Collections.sort(sorted, this);
            ((AudioListHandler) fragment.handler).sort(sorted, this);
            fragment.audioList = sorted;
            fragment.adapter.updateList(sorted);
        }
        // The dialog closes even when there is no list to sort.
        fragment.sortDialog.dismiss();
    }

    @Override
    public int compare(AudioInfo a, AudioInfo b) {
        return String.CASE_INSENSITIVE_ORDER.compare(key(a), key(b));
    }

    private String key(AudioInfo song) {
        String key = sortBy == R.id.tv_sort_singer ? song.getSinger()
                : sortBy == R.id.tv_sort_album ? song.getAlbum() : song.getTitle();
        // A missing field sorts as "", ahead of every song that has one.
        return key == null ? "" : key;
    }
}
