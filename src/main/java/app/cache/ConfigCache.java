/*
 * Creates the app configuration from AppConfigData.getDefault() on first access and returns that
 * same object afterwards; the holder itself is obtained through AppManager.
 */
package app.cache;

import comic.hddm.request.config.cbdata.AppConfigData;

import app.core.AppManager;

public class ConfigCache {
    private AppConfigData appConfig;

    public AppConfigData getAppConfig() {
        if (appConfig == null) {
            appConfig = AppConfigData.getDefault();
        }
        return appConfig;
    }

    public static ConfigCache getInstance() {
        return AppManager.getInstance().getConfigCache();
    }
}
