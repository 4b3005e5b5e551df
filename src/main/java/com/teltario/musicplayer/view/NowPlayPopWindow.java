/*
 * Builds a popup that lists songs as "title - singer" text rows and hands row taps to the caller's
 * listener. The ListView is the popup's whole content, and it is sized, made focusable and given a
 * background in the constructor, so it can be shown once built.
 */
package com.teltario.musicplayer.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.almerix.greendao.AudioInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the play queue, one "title - singer" row per song. It covers the full width and
 * about half the screen height; a touch outside closes it.
 */
public class NowPlayPopWindow extends PopupWindow {

    public NowPlayPopWindow(Activity activity, List<AudioInfo> list, AdapterView.OnItemClickListener listener) {
        super(activity);
        List<String> rows = new ArrayList<>();
        if (list != null) {
            for (AudioInfo audio : list) {
                // Rows keep the list's order, so the position the listener gets indexes the same
                // list; a null list gives an empty popup.
                rows.add(audio.getTitle() + " - " + audio.getSinger());
            }
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(listener);

        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the display height in pixels, e.g. 1920 gives 960.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
