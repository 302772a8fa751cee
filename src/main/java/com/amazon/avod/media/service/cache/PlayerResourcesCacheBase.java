package com.amazon.avod.media.service.cache;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.service.PlaybackResourcesValidator;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.cache.LoadingCache;

import javax.annotation.Nonnull;

/**
 * A cache of playback resources responses by request, which loads a response on the first read of
 * its request.
 *
 * @param <K> the request
 * @param <R> the resources
 * @param <W> the service's response, which holds the resources or an error
 */
public abstract class PlayerResourcesCacheBase<K, R, W> {
    protected final LoadingCache<K, Optional<W>> mCache;
    protected final PlaybackResourcesValidator mValidator;

    protected PlayerResourcesCacheBase(@Nonnull final LoadingCache<K, Optional<W>> cache,
            @Nonnull final PlaybackResourcesValidator validator) {
        mCache = Preconditions.checkNotNull(cache, "cache");
        mValidator = Preconditions.checkNotNull(validator, "validator");
    }

    /**
     * @return the cached response of {@code request}, loaded now when the cache holds none. A load
     * that got no response is cached as absent too, until it expires or is invalidated.
     */
    @Nonnull
    protected Optional<W> getResponse(@Nonnull final K request) {
        return mCache.getUnchecked(request);
    }

    /**
     * @return the cached response of {@code request}, or absent when the cache holds none; nothing is loaded.
     */
    @Nonnull
    protected Optional<W> getIfPresent(@Nonnull final K request) {
        final Optional<W> response = mCache.getIfPresent(request);
        return response == null ? Optional.<W>absent() : response;
    }

    @Nonnull
    public abstract Optional<R> getResources(@Nonnull K request);

    @Nonnull
    public abstract R getValidatedResources(@Nonnull K request) throws ContentException;

    @Nonnull
    public abstract Optional<R> getResourcesIfPresent(@Nonnull K request);
}
