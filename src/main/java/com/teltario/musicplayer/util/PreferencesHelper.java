/*
 * Wraps the private "musicplayer" SharedPreferences file: reads use the public field, and each
 * setValue overload writes one key with apply.
 */
package com.teltario.musicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one SharedPreferences file.
 */
public class PreferencesHelper {
    public final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("musicplayer", Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(Context context) {
        // Makes a new helper on every call, bound to the application context so that no activity
        // is kept.
        return new PreferencesHelper(context.getApplicationContext());
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The argument type picks the overload; a long such as 0L stores a long that getLong can read
     * back.
     */
    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
