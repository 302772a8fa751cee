package com.amazon.avod.media.playback.reporting.aloysius;

import javax.annotation.Nonnull;

/**
 * The reporters of one playback's media events.
 */
public interface PlaybackMediaEventReporters {
    @Nonnull
    AloysiusInteractionReporter getAloysiusInteractionReporter();

    @Nonnull
    AloysiusPlaybackReporter getPlaybackReporter();
}
