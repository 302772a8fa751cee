package com.amazon.avod.qos;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A custom tag a reporter adds to its metrics: a name, a value and, where the tag is reported on
 * an interval only, that interval.
 *
 * @param <T> the type of the value.
 */
public class QosReportingTag<T> {
    private final String mName;
    private final T mValue;
    private final String mReportAtInterval;

    private QosReportingTag(@Nonnull final String name, @Nonnull final T value, @Nullable final String reportAtInterval) {
        mName = Preconditions.checkNotNull(name, "name");
        mValue = Preconditions.checkNotNull(value, "value");
        mReportAtInterval = reportAtInterval;
    }

    @Nonnull
    public static QosReportingTag<String> newStringTag(@Nonnull final String name, @Nonnull final String value,
            @Nullable final String reportAtInterval) {
        return new QosReportingTag<>(name, value, reportAtInterval);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("name", mName)
                .add("value", mValue)
                .add("reportAtInterval", mReportAtInterval)
                .toString();
    }
}
