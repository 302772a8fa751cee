package com.amazon.avod.media.service.cache;

import com.google.common.base.Preconditions;

/**
 * How many responses a playback resources cache keeps, and for how long after they were loaded.
 */
public class PlayerResourcesCacheConfig {
    private final int mCacheSize;
    private final long mTimeToLiveMillis;

    public PlayerResourcesCacheConfig(final int cacheSize, final long timeToLiveMillis) {
        Preconditions.checkArgument(cacheSize >= 0, "cacheSize must not be negative: %s", cacheSize);
        Preconditions.checkArgument(timeToLiveMillis >= 0, "timeToLiveMillis must not be negative: %s", timeToLiveMillis);
        mCacheSize = cacheSize;
        mTimeToLiveMillis = timeToLiveMillis;
    }

    public int getCacheSize() {
        return mCacheSize;
    }

    public long getTimeToLiveMillis() {
        return mTimeToLiveMillis;
    }
}
