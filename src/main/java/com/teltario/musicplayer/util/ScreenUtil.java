package com.teltario.musicplayer.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read once at the start.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;

    public static void initScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
