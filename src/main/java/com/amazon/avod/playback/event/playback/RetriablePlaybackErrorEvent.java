package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;

import javax.annotation.Nonnull;

/**
 * Reports an error after which the playback may be tried again.
 */
public class RetriablePlaybackErrorEvent extends PlaybackErrorEvent {
    public RetriablePlaybackErrorEvent(@Nonnull final TimeSpan playbackPosition,
            @Nonnull final MediaException exception) {
        super(playbackPosition, exception, null);
    }

    @Override
    public boolean isRetriable() {
        return true;
    }
}
