package com.beltetec.task.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Base of the launchers of an outside SDK whose entry object is T: keeps the application
 * context and tells whether the network is up.
 */
public abstract class BaseLauncher<T> {
    protected final Context context;

    protected BaseLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
