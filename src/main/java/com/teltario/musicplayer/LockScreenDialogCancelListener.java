package com.teltario.musicplayer;

import android.app.Dialog;

/** Closes the first-launch lock-screen dialog; the lock-screen player stays off. */
class LockScreenDialogCancelListener extends EmptyLibraryOkListener {

    LockScreenDialogCancelListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
