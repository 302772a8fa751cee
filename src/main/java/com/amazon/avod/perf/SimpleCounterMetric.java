/*
 * A CounterMetric whose name, types and increment are given directly rather than formatted from a
 * template. The shorter constructors delegate down the chain, filling in the single "Counter" type
 * and an increment of 1.
 */
package com.amazon.avod.perf;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A counter reported once, by one.
 */
public class SimpleCounterMetric implements CounterMetric {
    /**
     * This is the same "Counter" string as COUNTER_ONLY and DurationMetric.DEFAULT_TYPE_LIST.
     */
    private static final ImmutableList<String> DEFAULT_TYPES = ImmutableList.of("Counter");

    private final String mName;
    private final ImmutableList<String> mTypeList;
    private final long mIncrementValue;

    public SimpleCounterMetric(@Nonnull final String name) {
        this(name, DEFAULT_TYPES);
    }

    public SimpleCounterMetric(@Nonnull final String name, @Nonnull final ImmutableList<String> typeList) {
        this(name, typeList, 1);
    }

    public SimpleCounterMetric(@Nonnull final String name, @Nonnull final ImmutableList<String> typeList,
            final long incrementValue) {
        mName = Preconditions.checkNotNull(name, "name");
        mTypeList = Preconditions.checkNotNull(typeList, "typeList");
        // The increment is not checked; DelayedCounter passes its accumulated sum here, so the
        // value can exceed 1.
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
        return mTypeList;
    }

    @Override
    public long getIncrementValue() {
        return mIncrementValue;
    }

    @Nonnull
    @Override
    public MetricPriority getPriority() {
        // The priority is NORMAL whichever constructor was used.
        return MetricPriority.NORMAL;
    }

    @Override
    public String toString() {
        // Locale.US keeps the number formatting independent of the device's locale.
        return String.format(java.util.Locale.US, "Metric[name=%s, types=%s, count=%s]", mName, mTypeList,
                mIncrementValue);
    }
}
