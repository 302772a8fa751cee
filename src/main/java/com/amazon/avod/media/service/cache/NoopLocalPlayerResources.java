package com.amazon.avod.media.service.cache;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The loader of the material types whose resources are not fetched ahead of playback: it loads
 * nothing.
 */
public class NoopLocalPlayerResources<K, W> implements PlayerResourcesLoader<K, W> {
    @Nonnull
    @Override
    public Optional<W> apply(@Nonnull final K request) {
        Preconditions.checkNotNull(request, "request");
        return Optional.absent();
    }
}
