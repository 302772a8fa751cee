package com.amazon.avod.media.contentcache;

import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Caches the start of titles ahead of playback (their playback resources and first fragments), one
 * entry per video specification.
 */
public interface VideoCacheManager {
    /**
     * Queues one title for caching.
     */
    void cacheTitle(@Nonnull CacheRequest cacheRequest);

    /**
     * Queues titles for caching, in the order given.
     */
    void cacheTitleList(@Nonnull ImmutableList<CacheRequest> cacheRequests);

    /**
     * @return the request the cache holds for {@code specification}, or null when it holds none.
     */
    @Nullable
    CacheRequest queryFor(@Nonnull VideoSpecification specification);

    /**
     * Drops what the cache holds for {@code specification}.
     * @param message why, for the logs; may be null.
     */
    void evict(@Nonnull VideoSpecification specification, @Nonnull WhisperCacheMetrics.CacheEviction cause,
            @Nullable String message);

    /**
     * Drops every entry.
     */
    void clearCache();

    /**
     * @return the cache of live content sessions started ahead of playback.
     */
    @Nonnull
    LiveContentSessionCache getLiveCache();
}
