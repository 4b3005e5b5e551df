package com.teltario.musicplayer.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: each applies the chosen theme whenever it comes to the front.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected final String logTag = getClass().getSimpleName();

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    protected abstract void applyTheme();
}
