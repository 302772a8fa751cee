package tv.twitch.android.core.fetchers;

import java.util.concurrent.TimeUnit;

/**
 * Class responsible for defining rules for determining if a fetcher should refresh data or not
 */
public class RefreshPolicy {

    private static final long DEFAULT_REFRESH_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Null means never refreshed, so shouldRefresh() returns true until updateLastRefreshTime() is
     * called.
     */
    private Long mLastRefreshed = null;
    private long mRefreshTimeInMs;

    public RefreshPolicy(long refreshTimeInMs) {
        this.mRefreshTimeInMs = refreshTimeInMs;
    }

    public static RefreshPolicy createDefault() {
        return new RefreshPolicy(DEFAULT_REFRESH_TIME_MILLIS);
    }

    public static RefreshPolicy createAlwaysRefresh() {
        return new RefreshPolicy(0);
    }

    /**
     * Sets the current time as the last refresh time. This should be called after the fetcher
     * successfully completes a fetch.
     */
    public void updateLastRefreshTime() {
        mLastRefreshed = System.currentTimeMillis();
    }

    /**
     * Determines if the fetcher should trigger a refresh or not.
     *
     * @return true    If the fetcher should refresh the data
     *         false   If the last refresh happened within the refresh time
     */
    public boolean shouldRefresh() {
        long timeNow = System.currentTimeMillis();
        // Refreshes only once strictly more than the refresh time has passed. With the 5-minute
        // default, a refresh at t allows the next one only after t + 300000 ms. With 0, a call in
        // the same millisecond as the last refresh still returns false.
        return mLastRefreshed == null || (timeNow - mRefreshTimeInMs) > mLastRefreshed;
    }

    public long getLastRefreshTime() {
        // Reports 0 rather than null when no refresh has been recorded yet, or after reset().
        return mLastRefreshed == null ? 0 : mLastRefreshed;
    }

    /**
     * Resets refresh time, forcing refresh to happen.
     */
    public void reset() {
        mLastRefreshed = null;
    }
}
