package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * The kinds of presentation a playback is reported with.
 */
public enum PresentationMetrics implements MetricParameter {
    DAG;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
