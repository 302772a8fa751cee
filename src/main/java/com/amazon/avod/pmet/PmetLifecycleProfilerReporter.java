/*
 * Adapts the playback lifecycle profiler to PMET reporting. Each timed start-up step it receives
 * is forwarded, with its duration, to the shared playback metric reporter as a TTFF trace timer.
 */
package com.amazon.avod.pmet;

import com.amazon.avod.playback.LifecycleProfilerReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports the timed steps of a playback's start as timer metrics.
 */
public class PmetLifecycleProfilerReporter implements LifecycleProfilerReporter {
    private final PlaybackPmetMetricReporter mPlaybackPmetMetricReporter;

    public PmetLifecycleProfilerReporter() {
        this(PlaybackPmetMetricReporter.getInstance());
    }

    /**
     * Package-private, so another reporter can be supplied in place of the shared one. A null
     * fails at construction rather than on the first trace.
     */
    PmetLifecycleProfilerReporter(@Nonnull final PlaybackPmetMetricReporter playbackPmetMetricReporter) {
        mPlaybackPmetMetricReporter = Preconditions.checkNotNull(playbackPmetMetricReporter, "playbackPmetMetricReporter");
    }

    @Override
    public void reportTrace(@Nonnull final LifecycleProfilerMetrics metric, final long durationMillis) {
        // No conversion is done: the step enum and the milliseconds pass straight through.
        mPlaybackPmetMetricReporter.reportTtffTracesTimerMetric(metric, durationMillis);
    }
}
