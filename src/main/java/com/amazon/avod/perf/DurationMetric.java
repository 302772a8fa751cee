package com.amazon.avod.perf;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * A timer: its name, the types it is reported under, and the duration it reports (in milliseconds,
 * or the value that stands in a duration's place).
 */
public class DurationMetric {
    public static final ImmutableList<String> DEFAULT_TYPE_LIST = ImmutableList.of("Counter");

    private final String mName;
    private final ImmutableList<String> mTypeList;
    private final long mDurationMillis;

    public DurationMetric(@Nonnull final String name, @Nonnull final ImmutableList<String> typeList,
            final long durationMillis) {
        mName = Preconditions.checkNotNull(name, "name");
        mTypeList = Preconditions.checkNotNull(typeList, "typeList");
        mDurationMillis = durationMillis;
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Nonnull
    public ImmutableList<String> getTypeList() {
        return mTypeList;
    }

    public long getDurationMillis() {
        return mDurationMillis;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Metric[name=%s, types=%s, duration=%s]", mName, mTypeList, mDurationMillis);
    }
}
