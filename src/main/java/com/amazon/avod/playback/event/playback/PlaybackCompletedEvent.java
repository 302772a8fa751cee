package com.amazon.avod.playback.event.playback;

import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports that playback reached the end of the content, with the context of the content session
 * that played it where there was one.
 */
public class PlaybackCompletedEvent extends PlaybackEvent {
    private final boolean mIsUserInitiated;
    private final ContentSessionContext mContentSessionContext;

    public PlaybackCompletedEvent(@Nonnull final TimeSpan playbackPosition) {
        this(playbackPosition, false, null);
    }

    public PlaybackCompletedEvent(@Nonnull final TimeSpan playbackPosition, final boolean isUserInitiated,
            @Nullable final ContentSessionContext contentSessionContext) {
        super(playbackPosition);
        mIsUserInitiated = isUserInitiated;
        mContentSessionContext = contentSessionContext;
    }
}
