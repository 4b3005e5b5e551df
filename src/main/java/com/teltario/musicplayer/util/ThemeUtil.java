package com.teltario.musicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.musicplayer.stylemusic.R;

import java.util.Arrays;

/**
 * The chosen theme (themeDefault, themeBlue, themeGreen, themeOrange, themeRed, themeDarkblue) and
 * the main background: a jpg path or a drawable id.
 */
public class ThemeUtil {
    public static final String[] THEME_NAMES = {"themeDefault", "themeBlue", "themeGreen", "themeOrange", "themeRed", "themeDarkblue"};
    private static final int[] THEME_COLORS = {R.color.main_default, R.color.main_blue, R.color.main_green,
            R.color.main_orange, R.color.main_red, R.color.main_darkblue};
    private final SharedPreferences preferences;

    private ThemeUtil(Context context) {
        preferences = PreferencesHelper.getInstance(context).preferences;
    }

    public static ThemeUtil getInstance(Context context) {
        return new ThemeUtil(context);
    }

    public String getThemeName() {
        return preferences.getString("theme", "themeDefault");
    }

    public void setThemeName(String themeName) {
        preferences.edit().putString("theme", themeName).apply();
    }

    public String getBackground() {
        return preferences.getString("background", "");
    }

    public void setBackground(String background) {
        preferences.edit().putString("background", background).apply();
    }

    /** The colour resource of a theme; the default theme's for an unknown name. */
    public static int getThemeColor(String themeName) {
        return THEME_COLORS[Math.max(Arrays.asList(THEME_NAMES).indexOf(themeName), 0)];
    }
}
