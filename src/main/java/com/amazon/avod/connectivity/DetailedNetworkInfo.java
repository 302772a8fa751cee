/*
 * Wraps a single network type, checked non-null when built, so getNetworkType never returns null
 * for any constructed snapshot.
 */
package com.amazon.avod.connectivity;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The device's network at one moment.
 */
public class DetailedNetworkInfo {
    private final NetworkType mNetworkType;

    public DetailedNetworkInfo(@Nonnull NetworkType networkType) {
        mNetworkType = Preconditions.checkNotNull(networkType, "networkType");
    }

    @Nonnull
    public NetworkType getNetworkType() {
        return mNetworkType;
    }
}
