/*
 * Binds AuthTokenInterceptor to the name "CZK" and supplies its two hooks: the disconnected
 * message from the app's string resources and the connectivity check from NetworkMonitor.
 */
package com.beltetec.network.interceptor;

import com.beltetec.app.store.AppContext;
import com.beltetec.lib.haoduo.R;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.oacguaa.sdk.AuthTokenInterceptor;

public class CzkAuthInterceptor extends AuthTokenInterceptor {

    public CzkAuthInterceptor() {
        super("CZK");
    }

    @Override
    public String getNetDisMsg() {
        return AppContext.getInstance().getString(R.string.czk_network_disconnected);
    }

    @Override
    public boolean isNetConnected() {
        return NetworkMonitor.getInstance().isConnected();
    }

}
