package com.amazon.avod.metrics.pmet.util;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * What goes between the parts of a metric's name.
 */
public enum Separator implements MetricParameter {
    COLON(":");

    private final String mSeparator;

    Separator(@Nonnull final String separator) {
        mSeparator = separator;
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return mSeparator;
    }
}
