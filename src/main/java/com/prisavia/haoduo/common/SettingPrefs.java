/*
 * Reads app settings from the shared preferences held by AppContext; night mode is a boolean
 * stored under KEY_NIGHT_MODE.
 */
package com.prisavia.haoduo.common;

import com.beltetec.app.store.AppContext;

/**
 * 应用设置的读取
 */
public class SettingPrefs {

    public static final String KEY_NIGHT_MODE = "NIGHT_MODE";

    /**
     * 夜间模式，未设置时为否
     */
    public static boolean isNightMode() {
        return AppContext.getInstance().getPreferences().getBoolean(KEY_NIGHT_MODE, false);
    }
}
