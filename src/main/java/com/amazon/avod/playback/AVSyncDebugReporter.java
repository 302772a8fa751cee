package com.amazon.avod.playback;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports how far a playback's audio and video drift apart, to the playback's event reporter; one
 * per playback engine.
 */
public class AVSyncDebugReporter {
    private final PlaybackEventReporter mPlaybackEventReporter;

    public AVSyncDebugReporter(@Nonnull final PlaybackEventReporter playbackEventReporter) {
        mPlaybackEventReporter = Preconditions.checkNotNull(playbackEventReporter, "playbackEventReporter");
    }
}
