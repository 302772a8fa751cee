/*
 * Holds the objects that network commands read: the config, one ConnectivityChecker and one
 * WifiLockHolder. All three are created once in the constructor. CommandRunner builds a single
 * instance of this class, so concurrent fetches share the same checker and lock holder.
 */
package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.BoltConfig;
import com.amazon.bolthttp.internal.net.ConnectivityChecker;
import com.amazon.bolthttp.internal.net.WifiLockHolder;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * What the network commands share: the config, the connectivity check and the Wi-Fi lock.
 */
public final class NetworkSharedState {
    private final BoltConfig mConfig;
    private final ConnectivityChecker mConnectivityChecker;
    private final WifiLockHolder mWifiLockHolder;

    public NetworkSharedState(@Nonnull final BoltConfig config, @Nonnull final Logger logger) {
        mConfig = checkNotNull(config, "config");
        // The checker is given the runner's Logger, the same one the commands log through.
        mConnectivityChecker = new ConnectivityChecker(config, logger);
        mWifiLockHolder = new WifiLockHolder(config);
    }

    @Nonnull
    public BoltConfig getConfig() {
        return mConfig;
    }

    @Nonnull
    public ConnectivityChecker getConnectivityChecker() {
        return mConnectivityChecker;
    }

    @Nonnull
    public WifiLockHolder getWifiLockHolder() {
        return mWifiLockHolder;
    }
}
