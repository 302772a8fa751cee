package com.amazon.avod.media;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * Video quality steps, from the lowest bitrate to the highest.
 */
public enum MediaQuality implements MetricParameter {
    LOWEST,
    LOW,
    MEDIUM,
    HIGH,
    HIGHEST;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
