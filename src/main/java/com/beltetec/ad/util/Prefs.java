/*
 * Thin wrapper that stores ints in a private SharedPreferences file, creating one Editor up front
 * and reusing it for every write.
 */
package com.beltetec.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  /**
   * 初始化Prefs
   */
  public Prefs(Context context, String prefFileName) {
    prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    editor = prefs.edit();
    editor.apply();
  }

  public int getInt(String key, int def) {
    return prefs.getInt(key, def);
  }

  public void putInt(String key, int values) {
    // apply writes to disk asynchronously, but getInt sees the new value at once.
    editor.putInt(key, values).apply();
  }
}
