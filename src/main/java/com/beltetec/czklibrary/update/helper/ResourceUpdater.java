/*
 * Fetches the remote config under the key czk_app_config and copies it into the shared config
 * object.
 */
package com.beltetec.czklibrary.update.helper;

import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.update.cbdata.CbAppConfigData;
import com.beltetec.network.api.ConfigApi;

import io.reactivex.functions.Consumer;

/**
 * 取云端配置并并入 AppConfigManager; 取不到时保留内置默认值
 */
public final class ResourceUpdater {

    private ResourceUpdater() {
    }

    public static void start() {
        ConfigApi.rxFetchConfig("czk_app_config", CbAppConfigData.class)
                .subscribe(new Consumer<CbAppConfigData>() {
                    @Override
                    public void accept(CbAppConfigData data) throws Exception {
                        // Copied into the existing object rather than replacing it, so any code
                        // already holding getConfig's result sees the new values.
                        AppConfigManager.getInstance().getConfig().copy(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
