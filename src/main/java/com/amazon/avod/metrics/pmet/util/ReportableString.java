package com.amazon.avod.metrics.pmet.util;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * A string that goes into a metric only where it is one of the values allowed; any other is
 * reported as the fallback, so that metrics never carry arbitrary text.
 */
public class ReportableString implements MetricParameter {
    private final String mReportableString;

    public ReportableString(@Nonnull final String value, @Nonnull final Set<String> allowedValues,
            @Nonnull final String fallback) {
        Preconditions.checkNotNull(value, "value");
        Preconditions.checkNotNull(allowedValues, "allowedValues");
        Preconditions.checkNotNull(fallback, "fallback");
        mReportableString = ImmutableSet.copyOf(allowedValues).contains(value) ? value : fallback;
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return mReportableString;
    }

    @Override
    public String toString() {
        return mReportableString;
    }
}
