package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.framework.error.MediaException;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Asks for the playback to be ended, with the error that leaves it unable to go on.
 */
public class PlaybackNeedsTerminationEvent {
    private final MediaException mException;

    public PlaybackNeedsTerminationEvent(@Nonnull final MediaException exception) {
        mException = Preconditions.checkNotNull(exception, "exception");
    }
}
