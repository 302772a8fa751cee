/*
 * Carries a counter's formatted name, its report values and its source, plus how much one report
 * adds, and exposes them through the CounterMetric getters. Instances are immutable. A different
 * increment is obtained through the copy constructor, which keeps the name, values and source of
 * an existing instance.
 */
package com.amazon.avod.metrics.pmet.internal;

import com.amazon.avod.metrics.pmet.MetricSource;
import com.amazon.avod.perf.CounterMetric;
import com.amazon.avod.perf.MetricPriority;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A counter whose name and values were checked against its template.
 */
public class ValidatedCounterMetric implements CounterMetric {
    private final String mName;
    private final ImmutableList<String> mValues;
    private final MetricSource mSource;
    /**
     * Set to 1 by the public three-argument constructor; any long, including zero or a negative
     * value, is accepted without a check.
     */
    private final long mIncrementValue;

    public ValidatedCounterMetric(@Nonnull final String name, @Nonnull final ImmutableList<String> values,
            @Nonnull final MetricSource source) {
        this(name, values, source, 1);
    }

    /**
     * The same counter, reported by the given increment.
     */
    public ValidatedCounterMetric(@Nonnull final ValidatedCounterMetric metric, final long incrementValue) {
        // Reads the given metric's fields directly, so a null metric throws NullPointerException
        // here, without a checkNotNull message.
        this(metric.mName, metric.mValues, metric.mSource, incrementValue);
    }

    private ValidatedCounterMetric(@Nonnull final String name, @Nonnull final ImmutableList<String> values,
            @Nonnull final MetricSource source, final long incrementValue) {
        mName = Preconditions.checkNotNull(name, "name");
        mValues = Preconditions.checkNotNull(values, "values");
        mSource = Preconditions.checkNotNull(source, "source");
        mIncrementValue = incrementValue;
    }

    @Nonnull
    @Override
    public String getName() {
        return mName;
    }

    @Nonnull
    @Override
    public ImmutableList<String> getTypeList() {
        // The formatted values serve as the type list of the CounterMetric contract.
        return mValues;
    }

    @Override
    public long getIncrementValue() {
        return mIncrementValue;
    }

    @Nonnull
    @Override
    public MetricPriority getPriority() {
        // The priority is fixed and is not taken from the template or the source.
        return MetricPriority.NORMAL;
    }

    @Nonnull
    public MetricSource getSource() {
        return mSource;
    }

    @Override
    public String toString() {
        // The source is shown by its name() rather than by its own toString.
        return MoreObjects.toStringHelper(this).add("name", mName).add("values", mValues).add("source", mSource.name())
                .add("increment", mIncrementValue).toString();
    }
}
