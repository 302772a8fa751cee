// Stand-in for the bundled player's watcher of the device's network (Android connectivity service): a device on Wi-Fi without mobile data.
package com.amazon.avod.connectivity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;

public class NetworkConnectionManager {
    private static final NetworkConnectionManager INSTANCE = new NetworkConnectionManager();

    private final Set<ConnectivityChangeListener> mListeners = new CopyOnWriteArraySet<>();

    @Nonnull
    public static NetworkConnectionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasDataConnection() {
        return true;
    }

    public boolean hasWANConnection() {
        return false;
    }

    public boolean canDeviceSupportWAN() {
        return false;
    }

    @Nonnull
    public NetworkType getNetworkType() {
        return NetworkType.WIFI;
    }

    public void registerListener(@Nonnull ConnectivityChangeListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(@Nonnull ConnectivityChangeListener listener) {
        mListeners.remove(listener);
    }
}
