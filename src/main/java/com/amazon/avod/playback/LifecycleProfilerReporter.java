package com.amazon.avod.playback;

import com.amazon.avod.pmet.LifecycleProfilerMetrics;

import javax.annotation.Nonnull;

/**
 * Where a {@link LifecycleProfiler} reports the steps of a playback's start that it timed.
 */
public interface LifecycleProfilerReporter {
    void reportTrace(@Nonnull LifecycleProfilerMetrics metric, long durationMillis);
}
