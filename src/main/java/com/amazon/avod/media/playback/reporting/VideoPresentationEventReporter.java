package com.amazon.avod.media.playback.reporting;

import com.amazon.avod.playback.PlaybackEventReporter;

import javax.annotation.Nonnull;

/**
 * Reports the events of one video presentation: gives the playback reporter its events go to and
 * the user watch session they belong to.
 */
public interface VideoPresentationEventReporter {
    @Nonnull
    PlaybackEventReporter getPlaybackReporter();

    @Nonnull
    String getUserWatchSessionId();
}
