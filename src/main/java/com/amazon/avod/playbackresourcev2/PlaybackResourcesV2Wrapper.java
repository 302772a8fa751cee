package com.amazon.avod.playbackresourcev2;

import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The outcome of a playback resources call: the resources, or the error the service returned instead.
 */
public class PlaybackResourcesV2Wrapper {
    private final Optional<PlaybackResourcesV2> mPlaybackResources;
    private final Optional<Prsv2Error> mError;

    public PlaybackResourcesV2Wrapper(@Nonnull final PlaybackResourcesV2 playbackResources) {
        mPlaybackResources = Optional.of(Preconditions.checkNotNull(playbackResources, "playbackResources"));
        mError = Optional.absent();
    }

    public PlaybackResourcesV2Wrapper(@Nonnull final Prsv2Error error) {
        mPlaybackResources = Optional.absent();
        mError = Optional.of(Preconditions.checkNotNull(error, "error"));
    }

    @Nonnull
    public Optional<PlaybackResourcesV2> getPlaybackResources() {
        return mPlaybackResources;
    }

    @Nonnull
    public Optional<Prsv2Error> getError() {
        return mError;
    }

    /**
     * Takes the resources that PRSv2 does not support from the PRSv1 response into these resources,
     * where both came back; an error on either side leaves this as it is.
     */
    @Nonnull
    public PlaybackResourcesV2Wrapper update(@Nonnull final PlaybackResourcesWrapper playbackResourcesV1Wrapper) {
        Preconditions.checkNotNull(playbackResourcesV1Wrapper, "playbackResourcesV1Wrapper");
        if (mPlaybackResources.isPresent() && playbackResourcesV1Wrapper.getPlaybackResources().isPresent()) {
            mPlaybackResources.get().update(playbackResourcesV1Wrapper.getPlaybackResources().get());
        }
        return this;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("playbackResources", mPlaybackResources).add("error", mError)
                .toString();
    }
}
