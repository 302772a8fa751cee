package com.amazon.avod.metrics.pmet;

import javax.annotation.Nonnull;

/**
 * The part of the app a metric is reported for.
 */
public interface MetricSource {
    @Nonnull
    String name();
}
