package com.teltario.musicplayer.view;

import android.content.Context;
import android.view.View;

import com.musicplayer.stylemusic.R;

/**
 * Asks the user to rate the app. Both buttons report to the given listener.
 */
public class RateDialog extends CreatPlayListDialog {

    public RateDialog(Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.rate_dialog);
        findViewById(R.id.mTvFeed).setOnClickListener(listener);
        findViewById(R.id.mTVikown).setOnClickListener(listener);
    }
}
