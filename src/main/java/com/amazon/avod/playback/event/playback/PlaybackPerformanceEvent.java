/*
 * Carries a rendering performance report at the position where the degradation was measured; the
 * report is required and returned as given.
 */
package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.PlaybackPerformanceReport;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted when rendering performance degraded, with the report of how.
 */
public class PlaybackPerformanceEvent extends PlaybackEvent {
    private final PlaybackPerformanceReport mReport;

    public PlaybackPerformanceEvent(@Nonnull final TimeSpan playbackPosition,
            @Nonnull final PlaybackPerformanceReport report) {
        super(playbackPosition);
        // A missing report fails fast with a NullPointerException, so getReport never returns
        // null.
        mReport = Preconditions.checkNotNull(report, "report");
    }

    @Nonnull
    public PlaybackPerformanceReport getReport() {
        return mReport;
    }
}
