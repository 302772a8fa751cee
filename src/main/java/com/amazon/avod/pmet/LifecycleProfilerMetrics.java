package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * The steps of a playback's start that are timed, as they are reported.
 */
public enum LifecycleProfilerMetrics implements MetricParameter {
    FETCH_PLAYBACK_RESOURCES,
    DAG_PREPARE;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
