package com.teltario.musicplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Plain dialog without a title. Callers set the content layout themselves.
 */
public class CreatPlayListDialog extends Dialog {

    public CreatPlayListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
