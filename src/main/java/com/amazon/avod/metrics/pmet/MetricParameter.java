package com.amazon.avod.metrics.pmet;

import javax.annotation.Nonnull;

/**
 * A value that goes into the name or the value of a reported metric.
 */
public interface MetricParameter {
    @Nonnull
    String toReportableString();
}
