/*
 * Wraps one private SharedPreferences file for string reads and writes.
 */
package com.velrito.dailypost.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrito.dailypost.constants.Constants;

/**
 * The app's preferences file, Constants.PreferenceName.
 */
public class SharedPreference {
    SharedPreferences preferences;

    private SharedPreference(Context context) {
        preferences = context.getSharedPreferences(Constants.PreferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper, but every wrapper opens the same named file, so a value put
     * through one can be read through any other.
     */
    public static SharedPreference getInstance(Context context) {
        return new SharedPreference(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the value.
        preferences.edit().putString(key, value).apply();
    }
}
