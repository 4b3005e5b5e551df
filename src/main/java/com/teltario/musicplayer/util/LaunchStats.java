/*
 * Stores the time of the first launch once under "first_launch_time"; getTime gives 0 until then.
 */
package com.teltario.musicplayer.util;

import android.content.Context;

/**
 * Keeps the time of the app's first launch.
 */
public class LaunchStats {

    public static void record(Context context, int launchNum) {
        // A stored 0 means not yet recorded, so later calls keep the first time.
        if (getTime(context) == 0) {
            PreferencesHelper.getInstance(context).setValue("first_launch_time", System.currentTimeMillis());
        }
    }

    public static long getTime(Context context) {
        return PreferencesHelper.getInstance(context).preferences.getLong("first_launch_time", 0);
    }
}
