package com.amazon.avod.playbackresourcev2;

import com.google.common.base.Optional;

import org.joda.time.Duration;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The playback data resource of a PRSv2 response: the content id of the title's rendition and how
 * far back a live stream may be watched.
 */
public class PlaybackData {
    private final Optional<String> mContentId;
    private final Optional<Duration> mMaxLiveLookback;

    public PlaybackData(@Nullable final String contentId, @Nullable final Duration maxLiveLookback) {
        mContentId = Optional.fromNullable(contentId);
        mMaxLiveLookback = Optional.fromNullable(maxLiveLookback);
    }

    @Nonnull
    public Optional<String> getContentId() {
        return mContentId;
    }

    @Nonnull
    public Optional<Duration> getMaxLiveLookback() {
        return mMaxLiveLookback;
    }
}
