/*
 * Wraps one named SharedPreferences file opened in private mode and reads or writes typed values
 * through it. One editor is created in the constructor and reused by every put.
 */
package com.beltetec.librarytheme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: shardpeferences 存储器
 */
class PreferenceStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        this.editor.apply();
    }

    public int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public String getString(String key) {
        return this.getStringOrDefault(key, null);
    }

    public String getStringOrDefault(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but later reads through prefs see the new
        // value at once.
        this.editor.putString(key, value).apply();
    }
}
