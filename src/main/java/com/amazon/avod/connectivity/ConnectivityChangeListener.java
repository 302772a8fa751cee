package com.amazon.avod.connectivity;

import javax.annotation.Nonnull;

/**
 * Told when the device's network changes.
 */
public interface ConnectivityChangeListener {
    void onConnectivityChanged(@Nonnull DetailedNetworkInfo oldInfo, @Nonnull DetailedNetworkInfo newInfo);
}
