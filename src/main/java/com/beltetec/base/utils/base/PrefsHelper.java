/*
 * Wraps one named private SharedPreferences file, with reads that fall back to the given default
 * on failure and writes that are applied asynchronously.
 */
package com.beltetec.base.utils.base;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context context, String name) {
        prefs= context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime and reused by every put call, each of which
        // applies its change at once.
        editor= prefs.edit();
        editor.apply();
    }
    public boolean getBoolean(String key, boolean defValue) {
        try {
            // A value stored under this key with another type makes the read throw; the catch
            // returns defValue instead.
            return prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }
}
