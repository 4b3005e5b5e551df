/*
 * On click, saves true under the preference key "lock_screen", then calls the inherited onClick,
 * so the value is written before the dialog closes.
 */
package com.teltario.musicplayer;

import android.app.Dialog;
import android.view.View;

import com.teltario.musicplayer.util.PreferencesHelper;

/** Turns the lock-screen player on and closes the first-launch dialog. */
class LockScreenDialogOkListener extends EmptyLibraryOkListener {

    LockScreenDialogOkListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View v) {
        PreferencesHelper.getInstance(activity).setValue("lock_screen", true);
        super.onClick(v);
    }
}
