/*
 * Wraps one private SharedPreferences file, opened by name, with boolean and string getters and
 * setters; each put goes through a single shared editor and is written with apply().
 */
package com.beltetec.library.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return getStringOr(key, null);
    }

    public String getStringOr(String key, String or) {
        return prefs.getString(key, or);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes asynchronously, so no success result is returned.
        editor.putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

}
