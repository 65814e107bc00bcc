/*
 * Asks the shared NetworkMonitor on each call, so the result follows the connection state at that
 * moment.
 */
package com.beltetec.app.cache;

import com.beltetec.lib.net.NetworkMonitor;

/**
 * 联网时原样返回调用方的文案，离线时返回统一的网络提示。
 */
public final class NetworkHint {

    public static String hintIfOffline(String baseline) {
        if (NetworkMonitor.getInstance().isConnected()) {
            return baseline;
        }
        return "你的网络有点傲娇哦!";
    }
}
