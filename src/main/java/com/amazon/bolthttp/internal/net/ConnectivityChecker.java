/*
 * Blocks a caller until Android's connectivity manager reports the active network as CONNECTED, or
 * until a timeout passes. The wait loop sleeps for whatever delay checkIfRefreshNeeded returns.
 * Under a lock, that method queries the network only once the shared next-check time has passed;
 * otherwise it just returns the time left. The cached state, failed-check count and next-check
 * time are per instance, so concurrent waiters reuse each other's refreshes. State changes are
 * logged.
 */
package com.amazon.bolthttp.internal.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.amazon.bolthttp.BoltConfig;
import com.amazon.bolthttp.ConnectivityTimeoutException;
import com.amazon.bolthttp.internal.Logger;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static com.amazon.bolthttp.internal.Logger.Type.INFO;
import static com.amazon.bolthttp.internal.util.TimeUtils.getTimeMillis;
import static com.amazon.bolthttp.internal.util.TimeUtils.sleep;
import static com.google.common.base.Preconditions.checkNotNull;
import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Checks whether we have a connection to the internet.
 */
@ThreadSafe
public final class ConnectivityChecker {
    /**
     * Delay to the next check is 100 + failures × 100 ms, capped at 500: 200 ms after one failed
     * check, 500 ms from four on, and 100 ms again after a success resets the count.
     */
    private static final long INCREMENT_INTERVAL_MILLIS = 100;

    private static final long MIN_REFRESH_MILLIS = 100;

    private static final long MAX_REFRESH_MILLIS = 500;

    //
    // Members
    //

    private final Object mLock = new Object();

    private final ConnectivityManager mConnectivityManager;

    private final Logger mLogger;

    @GuardedBy("mLock")
    private volatile DetailedState mCurrentState = null;

    @GuardedBy("mLock")
    private volatile int mNumFailedChecks = 0;

    @GuardedBy("mLock")
    private volatile long mNextCheckTimestamp = 0;

    //
    // Public API
    //

    public ConnectivityChecker(@Nonnull final BoltConfig config, @Nonnull final Logger logger) {
        checkNotNull(config, "config");
        mConnectivityManager = config.getConnectivityManager();
        mLogger = checkNotNull(logger, "logger");
    }

    /**
     * Waits for connectivity to be established.
     *
     * @param timeoutMillis How long to wait.
     * @throws InterruptedException If the current thread is interrupted.
     * @throws ConnectivityTimeoutException If a timeout occurred waiting for connectivity.
     */
    public void waitUntilConnected(@Nonnegative final long timeoutMillis)
            throws InterruptedException, ConnectivityTimeoutException {
        // Without a connectivity manager the method returns at once, treating the device as
        // connected.
        if (mConnectivityManager == null) {
            // Default to connected if we don't have a connectivity manager
            return;
        }

        // Start time
        long sleepMillis = 0;
        final long startMillis = getTimeMillis();
        long nowMillis = startMillis;

        // The bound is inclusive and the first sleep is 0, so even a zero timeout performs one
        // check. On expiry the exception carries the last cached state, which may be null.
        while (startMillis + timeoutMillis >= nowMillis) {
            sleep(sleepMillis);

            nowMillis = getTimeMillis();
            sleepMillis = checkIfRefreshNeeded(nowMillis);

            // The volatile state is read outside the lock, so a refresh made by another waiting
            // thread can also end this wait.
            if (mCurrentState == CONNECTED) {
                return;
            }
        }

        // We timed out
        throw new ConnectivityTimeoutException(mCurrentState);
    }

    //
    // Private methods
    //

    private long checkIfRefreshNeeded(final long nowMillis) {
        synchronized (mLock) {
            // Example: a check at 1000 that fails for the first time sets the next check to 1200.
            // A call at 1050 then skips the query and returns 150.
            if (mNextCheckTimestamp <= nowMillis) {
                refreshNetworkState();

                if (mCurrentState == CONNECTED) {
                    mNumFailedChecks = 0;
                } else {
                    mNumFailedChecks++;
                }

                mNextCheckTimestamp = nowMillis + min((MIN_REFRESH_MILLIS + (mNumFailedChecks * INCREMENT_INTERVAL_MILLIS)), MAX_REFRESH_MILLIS);
            }

            // Clamped at 0 so the loop never sleeps a negative time when the next-check time is
            // already past.
            return max(mNextCheckTimestamp - nowMillis, 0);
        }
    }

    @GuardedBy("mLock")
    private void refreshNetworkState() {
        final NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active network the state becomes null. That never equals CONNECTED, so it counts
        // as a failed check.
        final DetailedState newState = networkInfo != null ? networkInfo.getDetailedState() : null;

        if (newState != mCurrentState) {
            mLogger.log(INFO, "ConnectivityChecker: Network state changed: %s --> %s", mCurrentState, newState);
        }

        mCurrentState = newState;
    }
}
