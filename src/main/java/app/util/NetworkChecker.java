/*
 * Both methods report connectivity from NetworkMonitor; isConnected just calls isNetworkConnected.
 */
package app.util;

import com.beltetec.lib.net.NetworkMonitor;

public class NetworkChecker {

    /**
     * 判断是否有网络连接
     */
    public static boolean isNetworkConnected(){
        return NetworkMonitor.getInstance().isConnected();
    }

    /**
     * 是否联网
     */
    public static boolean isConnected(){
        return isNetworkConnected();
    }
}
