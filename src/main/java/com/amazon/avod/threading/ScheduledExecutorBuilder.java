/*
 * Specializes ExecutorBuilder for scheduled pools. Each setter is overridden only to return this
 * subclass, so calls can be chained before build. build creates a ScheduledThreadPoolExecutor that
 * uses the parent's thread factory, so threads are named, prioritized and traced as in the parent.
 * It then applies the configured pool size and core-thread expiry.
 */
package com.amazon.avod.threading;

import com.amazon.avod.perf.Profiler;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds scheduled thread pools, named, prioritized and traced as {@link ExecutorBuilder} does.
 */
public class ScheduledExecutorBuilder extends ExecutorBuilder {
    private ScheduledExecutorBuilder(@Nonnull final Object owner, @Nullable final String name) {
        super(owner, name);
    }

    @Nonnull
    public static ScheduledExecutorBuilder newBuilderFor(@Nonnull final Object owner) {
        return new ScheduledExecutorBuilder(owner, null);
    }

    @Nonnull
    public static ScheduledExecutorBuilder newBuilderFor(@Nonnull final Object owner, @Nonnull final String name) {
        return new ScheduledExecutorBuilder(owner, name);
    }

    /**
     * Delegates the check and storage to the parent and narrows the return type so chaining keeps
     * the scheduled build.
     */
    @Nonnull
    @Override
    public ScheduledExecutorBuilder withFixedThreadPoolSize(final int threadPoolSize) {
        super.withFixedThreadPoolSize(threadPoolSize);
        return this;
    }

    @Nonnull
    @Override
    public ScheduledExecutorBuilder withProfilerTraceLevel(@Nonnull final Profiler.TraceLevel traceLevel) {
        super.withProfilerTraceLevel(traceLevel);
        return this;
    }

    @Nonnull
    @Override
    public ScheduledExecutorBuilder withThreadPriority(final int threadPriority) {
        super.withThreadPriority(threadPriority);
        return this;
    }

    @Nonnull
    @Override
    public ScheduledExecutorBuilder allowCoreThreadExpiry() {
        super.allowCoreThreadExpiry();
        return this;
    }

    @Nonnull
    @Override
    public ScheduledExecutorBuilder allowCoreThreadExpiry(final long idleTime, @Nonnull final TimeUnit unit) {
        super.allowCoreThreadExpiry(idleTime, unit);
        return this;
    }

    /**
     * Lets idle threads end after the default idle time.
     */
    @Nonnull
    public ScheduledExecutorBuilder withDefaultCoreThreadExpiry() {
        // Same effect as allowCoreThreadExpiry(): a 60,000 ms idle time.
        return allowCoreThreadExpiry();
    }

    @Nonnull
    @Override
    public ScheduledThreadPoolExecutor build() {
        // Starts with one core thread and then raises the core size to the configured count. A
        // scheduled pool creates threads only up to its core size, so this count bounds its
        // threads.
        final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, createThreadFactory());
        executor.setCorePoolSize(getThreadPoolSize());
        // With expiry enabled, idle core threads of the scheduled pool also end after the idle
        // time and are created again when a task is due.
        applyCoreThreadExpiry(executor);
        return executor;
    }
}
