package com.teltario.musicplayer;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's search key sends the search text to the search handlers. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchTextWatcher.sendSearch(activity);
        return true;
    }
}
