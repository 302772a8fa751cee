package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * What is counted about streams whose ads the server inserted.
 */
public enum ServerInsertedStreamPmetMetrics implements MetricParameter {
    ;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
