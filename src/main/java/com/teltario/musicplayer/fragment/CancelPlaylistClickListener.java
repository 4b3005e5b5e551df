/*
 * Cancel button of the create-playlist dialog: it only dismisses the dialog, so the typed name is
 * dropped and no PlayList is inserted.
 */
package com.teltario.musicplayer.fragment;

import android.app.Dialog;
import android.view.View;

/** Closes the create-playlist dialog without storing anything. */
class CancelPlaylistClickListener implements View.OnClickListener {
    final MainFragment fragment;
    final Dialog dialog;

    CancelPlaylistClickListener(MainFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
