package com.teltario.musicplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.musicplayer.stylemusic.R;

/**
 * Asks the user to rate the app. Both buttons report to the given listener.
 */
public class RateDialog extends Dialog {

    public RateDialog(Context context, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_dialog);
        findViewById(R.id.mTvFeed).setOnClickListener(listener);
        findViewById(R.id.mTVikown).setOnClickListener(listener);
    }
}
