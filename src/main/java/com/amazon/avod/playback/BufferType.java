package com.amazon.avod.playback;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * The likely cause of a buffering, as it is reported.
 */
public enum BufferType implements MetricParameter {
    NETWORK,
    RENDERER,
    UNKNOWN;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
