/*
 * Keeps the inherited onClick unchanged, so a click only dismisses the dialog passed in.
 */
package com.teltario.musicplayer;

import android.app.Dialog;

/** Closes the "nothing found" dialog. */
class PermissionEmptyLibraryCancelListener extends EmptyLibraryOkListener {

    PermissionEmptyLibraryCancelListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
