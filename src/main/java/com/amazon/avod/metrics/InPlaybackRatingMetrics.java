package com.amazon.avod.metrics;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * What is counted about ratings given during playback.
 */
public enum InPlaybackRatingMetrics implements MetricParameter {
    ;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
