/*
 * Inherits EmptyLibraryOkListener's onClick as is; a click only dismisses the given dialog.
 */
package com.teltario.musicplayer;

import android.app.Dialog;

/** Closes the "nothing found" dialog. */
class PermissionEmptyLibraryOkListener extends EmptyLibraryOkListener {

    PermissionEmptyLibraryOkListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
