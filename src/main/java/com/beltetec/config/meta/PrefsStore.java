/*
 * Wraps one private SharedPreferences file, named at construction, with string reads and writes.
 * Writes go through a single editor kept for the object's life, and each put or remove is applied
 * asynchronously at once.
 */
package com.beltetec.config.meta;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  public PrefsStore(Context context, String name) {
    this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    this.editor = prefs.edit();
    editor.apply();
  }

  /**
   * Returns null when the key has no value.
   */
  public String getString(String key) {
    return getStringOrDefault(key, null);
  }

  public String getStringOrDefault(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public void putString(String key, String value) {
    editor.putString(key, value).apply();
  }

  public void remove(String key){
    editor.remove(key).apply();
  }

}
