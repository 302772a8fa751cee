package com.amazon.avod.metrics.pmet;

import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A counter whose name and values are filled in from parameters of the kinds it declares.
 */
public interface EnumeratedCounterMetricTemplate {
    /**
     * The values of a counter that is reported as a plain count.
     */
    ImmutableList<String> COUNTER_ONLY = ImmutableList.of("Counter");

    /**
     * @param nameParameters the parameters that complete the name.
     * @param valueParameters one list of parameters for each value the counter is reported under.
     * @throws IllegalArgumentException where a parameter is not of a kind the template declares.
     */
    @Nonnull
    ValidatedCounterMetric format(@Nonnull ImmutableList<MetricParameter> nameParameters,
            @Nonnull ImmutableList<ImmutableList<MetricParameter>> valueParameters);
}
