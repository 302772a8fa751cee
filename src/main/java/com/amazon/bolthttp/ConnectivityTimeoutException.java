package com.amazon.bolthttp;

import android.net.NetworkInfo.DetailedState;

import javax.annotation.Nullable;

/**
 * Thrown when no network became connected within the connectivity timeout.
 */
public class ConnectivityTimeoutException extends Exception {
    private final DetailedState mLastState;

    public ConnectivityTimeoutException(@Nullable final DetailedState lastState) {
        super("No connected network; last state: " + lastState);
        mLastState = lastState;
    }

    /**
     * @return the network state last seen, or null if there was no active network
     */
    @Nullable
    public DetailedState getLastState() {
        return mLastState;
    }
}
