/*
 * Callback that receives the previous network type, the new one, and a duration.
 */
package com.beltetec.lib.net;

public interface NetworkListener {
    void onNetworkChanged(int lastNetworkType,int networkType,long lastUsedTime);
}
