/*
 * Holds one of two outcomes. Each constructor fills its own Optional and leaves the other absent,
 * so exactly one of getPlaybackResources and getError is present. A null argument throws
 * NullPointerException before any field is set.
 */
package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.PRSException;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The outcome of a playback resources call: the resources, or the error the service returned instead.
 */
public class PlaybackResourcesWrapper {
    /**
     * Never null; present exactly when mError is absent.
     */
    private final Optional<PlaybackResources> mPlaybackResources;
    private final Optional<PRSException> mError;

    public PlaybackResourcesWrapper(@Nonnull final PlaybackResources playbackResources) {
        mPlaybackResources = Optional.of(Preconditions.checkNotNull(playbackResources, "playbackResources"));
        mError = Optional.absent();
    }

    public PlaybackResourcesWrapper(@Nonnull final PRSException error) {
        mPlaybackResources = Optional.absent();
        mError = Optional.of(Preconditions.checkNotNull(error, "error"));
    }

    @Nonnull
    public Optional<PlaybackResources> getPlaybackResources() {
        return mPlaybackResources;
    }

    @Nonnull
    public Optional<PRSException> getError() {
        return mError;
    }

    @Override
    public String toString() {
        // Prints both Optionals, so the absent side shows as Optional.absent().
        return MoreObjects.toStringHelper(this).add("playbackResources", mPlaybackResources).add("error", mError)
                .toString();
    }
}
