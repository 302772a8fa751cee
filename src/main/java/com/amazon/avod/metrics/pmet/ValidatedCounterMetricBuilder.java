/*
 * Collects name parameters, value parameter lists and an increment, and then sends the resulting
 * counter straight to the Profiler when report is called. The add methods append to immutable-list
 * builders and return this builder for chaining. report calls toCounter, which formats both lists
 * through the template and wraps the result with the increment. Any check the template's format
 * performs runs at report time, on the calling thread.
 */
package com.amazon.avod.metrics.pmet;

import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.amazon.avod.perf.Profiler;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;

import javax.annotation.Nonnull;

/**
 * Builds {@link ValidatedCounterMetric} and reports the <b>eagerly evaluated</b> metric results.
 */
public class ValidatedCounterMetricBuilder {
    /**
     * Default for the one-argument constructor, so that constructor always seeds the generic value
     * entry.
     */
    private static final boolean USES_GENERIC_COUNTER_VALUE = true;
    private final EnumeratedCounterMetricTemplate mTemplate;

    private final ImmutableList.Builder<MetricParameter> mNameParameters;
    /**
     * Holds one complete value parameter list per entry; single parameters are wrapped as
     * one-element lists.
     */
    private final ImmutableList.Builder<ImmutableList<MetricParameter>> mValueParameters;
    /**
     * Starts at 1 and is not validated, so any long, including zero or negative, is passed to the
     * metric.
     */
    private long mIncrementValue = 1;

    public ValidatedCounterMetricBuilder(@Nonnull final EnumeratedCounterMetricTemplate template, final boolean allowGeneric) {
        mTemplate = Preconditions.checkNotNull(template, "template");
        mNameParameters = ImmutableList.builder();
        mValueParameters = ImmutableList.builder();

        // Seeded in the constructor, so the generic entry always precedes value lists added
        // afterwards.
        if (allowGeneric) {
            // an empty value parameter list stands for the generic counter value
            addListValueParameter(ImmutableList.<MetricParameter>of());
        }
    }

    public ValidatedCounterMetricBuilder(@Nonnull final EnumeratedCounterMetricTemplate template) {
        this(template, USES_GENERIC_COUNTER_VALUE);
    }

    public ValidatedCounterMetricBuilder addNameParameter(@Nonnull final MetricParameter nameParameter) {
        mNameParameters.add(Preconditions.checkNotNull(nameParameter, "nameParameter"));
        return this;
    }

    public ValidatedCounterMetricBuilder addNameParameters(@Nonnull final Collection<MetricParameter> nameParameters) {
        mNameParameters.addAll(Preconditions.checkNotNull(nameParameters, "nameParameters"));
        return this;
    }

    public ValidatedCounterMetricBuilder addValueParameter(@Nonnull final MetricParameter valueParameter) {
        // ImmutableList.of throws NullPointerException for a null element, which rejects null
        // here.
        return addListValueParameter(ImmutableList.of(valueParameter));
    }

    public ValidatedCounterMetricBuilder addValueParameters(@Nonnull final Collection<MetricParameter> valueParameters) {
        // Adds each parameter as a separate one-element list: [A, B] becomes entries [A] and [B].
        for (final MetricParameter valueParameter : Preconditions.checkNotNull(valueParameters)) {
            addValueParameter(valueParameter);
        }

        return this;
    }

    public ValidatedCounterMetricBuilder addListValueParameter(@Nonnull final ImmutableList<MetricParameter> listValueParameter) {
        mValueParameters.add(Preconditions.checkNotNull(listValueParameter));
        return this;
    }

    public ValidatedCounterMetricBuilder addListValueParameters(@Nonnull final Collection<ImmutableList<MetricParameter>> listValueParameters) {
        for (final ImmutableList<MetricParameter> listValueParameter : Preconditions.checkNotNull(listValueParameters, "listValueParameters")) {
            addListValueParameter(listValueParameter);
        }

        return this;
    }

    public ValidatedCounterMetricBuilder setIncrementValue(final long incrementValue) {
        mIncrementValue = incrementValue;
        return this;
    }

    /**
     * Validates and reports a {@link ValidatedCounterMetric} based on the configuration data provided.
     */
    public void report() {
        // Builds and reports in one step; the counter object is not kept, so each call reports
        // again from the parameters gathered so far.
        Profiler.reportCounterFromValidatedCounterMetric(toCounter());
    }

    /**
     * Package-private, so outside the package the only way to use the built counter is through
     * report.
     */
    ValidatedCounterMetric toCounter() {
        return new ValidatedCounterMetric(mTemplate.format(mNameParameters.build(), mValueParameters.build()), mIncrementValue);
    }
}
