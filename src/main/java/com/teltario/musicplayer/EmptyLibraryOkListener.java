/*
 * Click listener that dismisses the dialog it was built with; subclasses override onClick to act
 * first, then call it to close.
 */
package com.teltario.musicplayer;

import android.app.Dialog;
import android.view.View;

/** Closes the "nothing found" dialog. */
class EmptyLibraryOkListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    EmptyLibraryOkListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
