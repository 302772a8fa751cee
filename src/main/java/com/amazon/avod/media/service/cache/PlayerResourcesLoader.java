package com.amazon.avod.media.service.cache;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Loads the playback resources of one request for the cache.
 *
 * @param <K> the request
 * @param <W> the service's response
 */
public interface PlayerResourcesLoader<K, W> {
    /**
     * @return the response, or absent when none could be had.
     */
    @Nonnull
    Optional<W> apply(@Nonnull K request);
}
