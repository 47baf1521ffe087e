/*
 * Wraps the app's default SharedPreferences to store and read string values by key.
 */
package com.cyteno.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySingleton {
    private final SharedPreferences preferences;

    public MySingleton(Context context) {
        // The application context is used so the wrapper does not hold the calling activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static MySingleton getInstance(Context context) {
        // Each call creates a new wrapper, but they all share the same default preferences file,
        // so values saved through one are visible through any other.
        return new MySingleton(context);
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        // A key never saved yields "" rather than null.
        return preferences.getString(key, "");
    }
}
