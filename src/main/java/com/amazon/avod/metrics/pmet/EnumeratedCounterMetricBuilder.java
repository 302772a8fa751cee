/*
 * Collects name parameters, value parameter lists and an increment, and only turns them into a
 * metric when toCounter is called. Each add method appends to one of two immutable-list builders
 * and returns this builder, so calls can be chained. toCounter builds both lists, passes them to
 * the template's format, and wraps the result with the increment in a ValidatedCounterMetric.
 * Nothing is checked against the template until that call.
 */
package com.amazon.avod.metrics.pmet;

import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.amazon.avod.perf.CounterMetric;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * This is a counter metric builder (lazy evaluated): the metric is only created when {@link #toCounter()} is called.
 */
public class EnumeratedCounterMetricBuilder {
    /**
     * Default for the one-argument constructor, which therefore always seeds the generic value
     * entry.
     */
    private static final boolean USES_GENERIC_COUNTER_VALUE = true;
    private final EnumeratedCounterMetricTemplate mTemplate;

    private final ImmutableList.Builder<MetricParameter> mNameParameters;
    /**
     * Each entry is one complete value parameter list, so a single parameter is stored as a
     * one-element list.
     */
    private final ImmutableList.Builder<ImmutableList<MetricParameter>> mValueParameters;
    /**
     * Starts at 1 and is passed through unchecked, so zero or negative values from
     * setIncrementValue reach the metric as given.
     */
    private long mIncrementValue = 1;

    public EnumeratedCounterMetricBuilder(@Nonnull final EnumeratedCounterMetricTemplate template, final boolean allowGeneric) {
        mTemplate = Preconditions.checkNotNull(template, "template");
        mNameParameters = ImmutableList.builder();
        mValueParameters = ImmutableList.builder();

        // Because the generic entry is added here, it always comes before any value list added
        // later.
        if (allowGeneric) {
            // an empty value parameter list stands for the generic counter value
            addListValueParameter(ImmutableList.<MetricParameter>of());
        }
    }

    public EnumeratedCounterMetricBuilder(@Nonnull final EnumeratedCounterMetricTemplate template) {
        this(template, USES_GENERIC_COUNTER_VALUE);
    }

    public EnumeratedCounterMetricBuilder addNameParameter(@Nonnull final MetricParameter nameParameter) {
        mNameParameters.add(Preconditions.checkNotNull(nameParameter, "nameParameter"));
        return this;
    }

    public EnumeratedCounterMetricBuilder addNameParameters(@Nonnull final Collection<MetricParameter> nameParameters) {
        mNameParameters.addAll(Preconditions.checkNotNull(nameParameters, "nameParameters"));
        return this;
    }

    public EnumeratedCounterMetricBuilder addValueParameter(@Nonnull final MetricParameter valueParameter) {
        // ImmutableList.of throws NullPointerException on a null element, so a null parameter is
        // rejected here without a separate check.
        return addListValueParameter(ImmutableList.of(valueParameter));
    }

    public EnumeratedCounterMetricBuilder addValueParameters(@Nonnull final Collection<MetricParameter> valueParameters) {
        // Each parameter becomes its own one-element list, so [A, B] yields the entries [A] and
        // [B], not [A, B]; use addListValueParameter for a combined list.
        for (final MetricParameter valueParameter : Preconditions.checkNotNull(valueParameters)) {
            addValueParameter(valueParameter);
        }

        return this;
    }

    public EnumeratedCounterMetricBuilder addListValueParameter(@Nonnull final ImmutableList<MetricParameter> listValueParameter) {
        mValueParameters.add(Preconditions.checkNotNull(listValueParameter));
        return this;
    }

    public EnumeratedCounterMetricBuilder addListValueParameters(@Nonnull final Collection<ImmutableList<MetricParameter>> listValueParameters) {
        for (final ImmutableList<MetricParameter> listValueParameter : Preconditions.checkNotNull(listValueParameters, "listValueParameters")) {
            addListValueParameter(listValueParameter);
        }

        return this;
    }

    public EnumeratedCounterMetricBuilder setIncrementValue(final long incrementValue) {
        mIncrementValue = incrementValue;
        return this;
    }

    /**
     * Generates a {@link ValidatedCounterMetric} based on the configuration data provided.
     */
    public CounterMetric toCounter() {
        // The template receives the lists in insertion order, with the generic empty list first
        // when it was seeded.
        return new ValidatedCounterMetric(mTemplate.format(mNameParameters.build(), mValueParameters.build()), mIncrementValue);
    }
}
