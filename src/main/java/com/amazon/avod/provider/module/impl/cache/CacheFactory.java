package com.amazon.avod.provider.module.impl.cache;

import com.amazon.avod.media.service.cache.PlayerResourcesCacheConfig;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Makes the in-memory caches of the playback resources.
 */
public final class CacheFactory {
    private CacheFactory() {
    }

    /**
     * @return a cache that keeps at most the configured number of entries, each for the configured
     * time after it was loaded, and loads missing entries with {@code loader}.
     */
    @Nonnull
    public static <K, V> LoadingCache<K, V> generateMemoryCache(@Nonnull final PlayerResourcesCacheConfig config,
            @Nonnull final CacheLoader<K, V> loader) {
        return CacheBuilder.newBuilder()
                .maximumSize(config.getCacheSize())
                .expireAfterWrite(config.getTimeToLiveMillis(), TimeUnit.MILLISECONDS)
                .build(loader);
    }
}
