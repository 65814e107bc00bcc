/*
 * Maps the device's connectivity to one of four int constants, which NetworkMonitor uses as its
 * network types.
 */
package com.beltetec.lib.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public final static int NETWORK_NONE = 0;// 没有网络
    public final static int NETWORK_WIFI = 1;// wifi
    public final static int NETWORK_MOBILE = 2;// 移动网络
    public final static int NETWORK_ERROR = 3;// 未知网络

    /**
     * Wi-Fi is checked before mobile, so a device with both connected reports NETWORK_WIFI; if
     * neither is connected, the result is NETWORK_NONE.
     */
    public static int getNetworkType(Context context) {
        int netWorkState = NETWORK_ERROR;

        // 得到连接管理器对象
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo;

            networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                netWorkState = NETWORK_WIFI;
            } else {
                networkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null && networkInfo.isConnected()) {
                    netWorkState = NETWORK_MOBILE;
                } else {
                    netWorkState = NETWORK_NONE;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netWorkState;
    }
}
