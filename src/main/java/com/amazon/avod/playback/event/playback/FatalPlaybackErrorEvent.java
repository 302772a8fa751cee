/*
 * Marks a playback error as fatal: the position, exception and consumption id go unchanged to the
 * base error event, and the event always reports that playback may not be retried.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports an error that ends the playback.
 */
public class FatalPlaybackErrorEvent extends PlaybackErrorEvent {
    public FatalPlaybackErrorEvent(@Nonnull final TimeSpan playbackPosition, @Nonnull final MediaException exception,
            @Nullable final String consumptionId) {
        super(playbackPosition, exception, consumptionId);
    }

    @Override
    public boolean isRetriable() {
        return false;
    }
}
