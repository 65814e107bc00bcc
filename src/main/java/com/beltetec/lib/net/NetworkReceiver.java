package com.beltetec.lib.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Keeps NetworkMonitor's network type current from the system's connectivity broadcasts.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /** Registers a receiver on the (application) context and reads the current type at once. */
    public static void register(Context context) {
        context.registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkMonitor.getInstance().setNetworkType(NetworkUtils.getNetworkType(context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkMonitor.getInstance().setNetworkType(NetworkUtils.getNetworkType(context));
    }
}
