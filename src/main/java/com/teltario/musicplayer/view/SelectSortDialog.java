package com.teltario.musicplayer.view;

import android.content.Context;
import android.view.View;

import com.musicplayer.stylemusic.R;

/**
 * Lets the user pick the sort order of a song list: by title, singer or album.
 */
public class SelectSortDialog extends CreatPlayListDialog {

    public SelectSortDialog(Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.select_sort_dialog);
        findViewById(R.id.tv_sort_title).setOnClickListener(listener);
        findViewById(R.id.tv_sort_singer).setOnClickListener(listener);
        findViewById(R.id.tv_sort_album).setOnClickListener(listener);
    }
}
