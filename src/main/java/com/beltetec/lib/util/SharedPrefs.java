/*
 * Wraps one private SharedPreferences file named by the constructor's key. Reads go straight to
 * that file. Writes go through a single Editor that is kept for the object's lifetime and applied
 * after each put or remove, so every write is saved asynchronously on its own.
 */
package com.beltetec.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SharedPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPrefs(Context c, String key) {
        prefs = c.getSharedPreferences(key, Context.MODE_PRIVATE);
        // One editor is created here and reused by every later put and remove call.
        editor = prefs.edit();
        editor.apply();
    }

    @NonNull
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @NonNull
    public int getInt(@NonNull String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return getStringOrDefault(key, null);
    }

    @Nullable
    public String getStringOrDefault(@NonNull String key, String dev) {
        return prefs.getString(key, dev);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void putInt(@NonNull String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void putLong(@NonNull String key, long value) {
        editor.putLong(key, value).apply();
    }

    public void putString(@NonNull String key, String value) {
        editor.putString(key, value).apply();
    }

    public void remove(@NonNull String key) {
        editor.remove(key).apply();
    }
}
