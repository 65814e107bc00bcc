/*
 * Singleton RxJava mapper that stores a link config in ConfigCache and returns it unchanged. Its
 * raw Function type lets it be passed straight to map, with the input cast to CbAppLinkConfig.
 */
package com.beltetec.b.a.repository;

import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.request.data.cbdata.config.CbAppLinkConfig;

public final class AppLinkConfigSaver implements io.reactivex.functions.Function {
    public static final AppLinkConfigSaver INSTANCE = new AppLinkConfigSaver();

    private AppLinkConfigSaver() {
    }

    @Override
    public Object apply(Object o) throws Exception {
        CbAppLinkConfig linkConfig = (CbAppLinkConfig) o;
        ConfigCache.getInstance().setLinkConfig(linkConfig);
        return linkConfig;
    }
}
