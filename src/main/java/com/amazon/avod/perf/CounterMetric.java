package com.amazon.avod.perf;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A counter: its name, the types it is reported under, and how much each report adds.
 */
public interface CounterMetric {
    @Nonnull
    String getName();

    @Nonnull
    ImmutableList<String> getTypeList();

    long getIncrementValue();

    @Nonnull
    MetricPriority getPriority();
}
