package com.teltario.musicplayer.activity;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: each applies the chosen theme whenever it comes to the front.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
    }

    protected abstract void applyTheme();
}
