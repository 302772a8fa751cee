package com.amazon.avod.media.contentcache.internal;

/**
 * The limit that the app sets on the content cache's size. One instance is shared by the media system.
 */
public class ClientCacheConfig {
    private volatile long mMaxCacheSizeInKb;

    public void setMaxCacheSizeInKb(final long maxCacheSizeInKb) {
        mMaxCacheSizeInKb = maxCacheSizeInKb;
    }
}
