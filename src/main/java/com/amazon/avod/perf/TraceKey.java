package com.amazon.avod.perf;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Identifies one trace begun by {@link Profiler#beginTrace}, to end it with {@link Profiler#endTrace}.
 */
public final class TraceKey {
    private final String mName;
    private final long mStartNanos;

    TraceKey(@Nonnull final String name, final long startNanos) {
        mName = Preconditions.checkNotNull(name, "name");
        mStartNanos = startNanos;
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    public long getStartNanos() {
        return mStartNanos;
    }

    @Override
    public String toString() {
        return mName;
    }
}
