/*
 * Runs a search after every text change through sendSearch, which SearchEditorActionListener calls
 * as well.
 */
package com.teltario.musicplayer;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/** Searches as the user types: sends the text, what = 1, to each search handler that is set. */
class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sendSearch(activity);
    }

    static void sendSearch(MainActivity activity) {
        // The handlers are read on each call and null ones are skipped; the text comes from
        // searchEdit, not from the Editable.
        for (Handler handler : new Handler[]{activity.searchHandler, activity.filterHandler, activity.queryHandler}) {
            if (handler != null) {
                // Each handler gets its own Message, since one Message can't be queued twice.
                Message msg = new Message();
                msg.obj = activity.searchEdit.getText().toString();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }
}
