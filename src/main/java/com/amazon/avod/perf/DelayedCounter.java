package com.amazon.avod.perf;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A counter that adds up its increments and reports their sum when submitted.
 */
@ThreadSafe
public class DelayedCounter {
    private final String mName;
    private final ImmutableList<String> mTypeList;
    private final AtomicLong mCount = new AtomicLong();

    public DelayedCounter(@Nonnull final String name, @Nonnull final ImmutableList<String> typeList) {
        mName = Preconditions.checkNotNull(name, "name");
        mTypeList = Preconditions.checkNotNull(typeList, "typeList");
    }

    public void increment(final long incrementValue) {
        mCount.addAndGet(incrementValue);
    }

    /**
     * Reports what was counted since the last submit, if anything.
     */
    public void submit() {
        final long count = mCount.getAndSet(0);
        if (count != 0) {
            Profiler.reportCounterMetric(new SimpleCounterMetric(mName, mTypeList, count));
        }
    }
}
