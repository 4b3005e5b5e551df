/*
 * Adds nothing to EmptyLibraryOkListener, so its click only dismisses the dialog it was given.
 */
package com.teltario.musicplayer;

import android.app.Dialog;

/** Closes the "nothing found" dialog. */
class EmptyLibraryCancelListener extends EmptyLibraryOkListener {

    EmptyLibraryCancelListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
