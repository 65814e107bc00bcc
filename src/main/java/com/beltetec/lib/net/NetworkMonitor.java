/*
 * Process-wide singleton that holds the current network type as one of the NetworkUtils constants.
 * Only setNetworkType changes it after construction. When the type actually changes, it measures
 * how long the previous type lasted, calls each registered listener synchronously on the caller's
 * thread, and then posts a NetworkChange to the lazily created LiveData. The type starts at
 * NETWORK_ERROR, and the first measured duration counts from construction.
 */
package com.beltetec.lib.net;

import com.beltetec.lib.lifecycle.NonNullLiveData;

public class NetworkMonitor extends ListenerList<NetworkListener> {
    private static NetworkMonitor instance;
    private NonNullLiveData<NetworkChange> stateData;
    private int networkType = NetworkUtils.NETWORK_ERROR;
    private long lastChangeTime = 0;

    private NetworkMonitor() {
        networkType = NetworkUtils.NETWORK_ERROR;
        lastChangeTime = System.currentTimeMillis();
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }

        return instance;
    }

    public NonNullLiveData<NetworkChange> getStateData() {
        if (stateData == null) {
            stateData = new NonNullLiveData<>();
        }
        return stateData;
    }

    /**
     * Anything other than NETWORK_NONE counts as connected, so the starting NETWORK_ERROR state
     * also returns true.
     */
    public boolean isConnected() {
        return networkType != NetworkUtils.NETWORK_NONE;
    }

    protected void notifyChanged(final int lastNetworkType,final  int networkType,final long lastUsedTime) {
        for (NetworkListener it : items) {
            it.onNetworkChanged(lastNetworkType, networkType,lastUsedTime);
        }
        // postValue delivers on the main thread later, and several posts before delivery collapse
        // into the latest one, while the listeners above see every change.
        getStateData().postValue(new NetworkChange(lastNetworkType, networkType,lastUsedTime));
    }

    public void setNetworkType(final int type) {
        if (networkType != type) {
            final int lastNetworkType = networkType;
            networkType = type;
            long currentTime = System.currentTimeMillis();
            // Example: a last change at 1000 ms and a switch at 4000 ms give lastUsedTime 3000,
            // the time spent in the previous type.
            long lastUsedTime = currentTime - lastChangeTime;
            lastChangeTime = currentTime;
            notifyChanged(lastNetworkType,type,lastUsedTime);
        }
    }

    public static class NetworkChange {
        private int to;
        private int from;
        private long duration;

        public NetworkChange(int from, int to, long duration) {
            this.to = to;
            this.from = from;
            this.duration = duration;
        }

        /**
         * to
         * @return {@link NetworkUtils#NETWORK_NONE}  ...
         */
        public int getTo() {
            return to;
        }

        /**
         * 持续时间
         */
        public long getDuration() {
            return duration;
        }

        public int getFrom() {
            return from;
        }
    }


}
