package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * The kind of content a playback metric is reported for.
 */
public enum ContentTypePivot implements MetricParameter {
    VOD,
    LIVE;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
