/*
 * Writes and reads boolean settings in the app's default SharedPreferences.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 保存与读取设置 (默认 SharedPreferences)
 */
public class PreferenceUtils {
	public static void savePreference(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread; its success result is dropped.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean loadBooleanPreference(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}
}
