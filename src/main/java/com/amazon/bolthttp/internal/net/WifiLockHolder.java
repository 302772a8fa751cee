package com.amazon.bolthttp.internal.net;

import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;

import com.amazon.bolthttp.BoltConfig;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Employed by the Bolt HTTP implementation to hold a WiFi lock as long as there are any active requests
 * in flight.
 */
@ThreadSafe
public final class WifiLockHolder {
    //
    // Members
    //

    private final Object mLock = new Object();

    private final WifiManager mWifiManager;

    /**
     * Stays null when no WifiManager is configured, and acquire and release then do nothing.
     */
    private final WifiLock mWifiLock;

    @GuardedBy("mLock")
    private volatile int mLockCount = 0;

    //
    // Public API
    //

    public WifiLockHolder(@Nonnull final BoltConfig config) {
        mWifiManager = checkNotNull(config, "config").getWifiManager();

        if (mWifiManager != null) {
            mWifiLock = mWifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "BoltHttp.WifiLockHolder");
            // Counting is done here through mLockCount, so the platform lock is held once and a
            // single release frees it.
            mWifiLock.setReferenceCounted(false);
        } else {
            mWifiLock = null;
        }
    }

    /**
     * Acquires the WiFi lock if it isn't already held, and increments the reference count.
     */
    public void acquireLock() {
        if (mWifiLock == null) {
            return;
        }

        synchronized (mLock) {
            // Only the 0 to 1 transition acquires the platform lock.
            if (mLockCount == 0) {
                mWifiLock.acquire();
            }

            mLockCount++;
        }
    }

    /**
     * Decrements the reference count, and releases the lock if possible.
     */
    public void releaseLock() {
        if (mWifiLock == null) {
            return;
        }

        synchronized (mLock) {
            // Unmatched releases never take the count below 0.
            if (mLockCount > 0) {
                mLockCount--;
            }

            // The platform lock is released whenever the count is 0 after this call.
            if (mLockCount == 0) {
                mWifiLock.release();
            }
        }
    }
}
