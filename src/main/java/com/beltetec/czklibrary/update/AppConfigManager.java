/*
 * Holds one eagerly created config object that starts as the built-in default; updates copy into
 * this same object, so references obtained from getConfig stay current.
 */
package com.beltetec.czklibrary.update;

import com.beltetec.czklibrary.update.cbdata.CbAppConfigData;

/**
 * 云端配置: 未取得云端配置时使用内置的默认值
 */
public class AppConfigManager {

    private static final AppConfigManager instance = new AppConfigManager();

    private final CbAppConfigData config = CbAppConfigData.getDefault();

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return instance;
    }

    public CbAppConfigData getConfig() {
        return config;
    }
}
