/*
 * Fluent builder for fixed-size thread pools. Each setter records a setting and returns the
 * builder. build or buildTestFriendly then creates a ThreadPoolExecutor whose threads come from
 * createThreadFactory. Each thread is named after the owner, optionally set to an Android
 * priority, and runs inside a Profiler trace. Settings are read when a pool is built, so changes
 * made afterwards do not reach pools already built. Subclasses reuse the factory, the pool size
 * and applyCoreThreadExpiry.
 */
package com.amazon.avod.threading;

import com.amazon.avod.perf.Profiler;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds thread pools whose threads are named after their owner, run at a given priority and are traced by the
 * {@link Profiler}.
 */
public class ExecutorBuilder {
    /**
     * Idle time of 60,000 ms applied by the no-argument allowCoreThreadExpiry.
     */
    static final long DEFAULT_CORE_THREAD_EXPIRY_MILLIS = TimeUnit.SECONDS.toMillis(60);

    private final String mName;
    private int mThreadPoolSize = 1;
    private Profiler.TraceLevel mTraceLevel = Profiler.TraceLevel.DEBUG;
    private Integer mThreadPriority;
    /**
     * -1 means core threads never expire; applyCoreThreadExpiry only acts on a positive value.
     */
    private long mCoreThreadExpiryMillis = -1;

    protected ExecutorBuilder(@Nonnull final Object owner, @Nullable final String name) {
        Preconditions.checkNotNull(owner, "owner");
        // A String owner is used as it is, a Class gives its simple name, and any other object
        // gives its class's simple name. An owner "Player" with name "io" yields "Player:io".
        final String ownerName = owner instanceof String ? (String) owner
                : owner instanceof Class ? ((Class<?>) owner).getSimpleName() : owner.getClass().getSimpleName();
        mName = name == null ? ownerName : ownerName + ":" + name;
    }

    @Nonnull
    public static ExecutorBuilder newBuilderFor(@Nonnull final Object owner) {
        return new ExecutorBuilder(owner, null);
    }

    @Nonnull
    public static ExecutorBuilder newBuilderFor(@Nonnull final Object owner, @Nonnull final String name) {
        return new ExecutorBuilder(owner, name);
    }

    @Nonnull
    public ExecutorBuilder withFixedThreadPoolSize(final int threadPoolSize) {
        Preconditions.checkArgument(threadPoolSize > 0, "threadPoolSize must be positive");
        mThreadPoolSize = threadPoolSize;
        return this;
    }

    @Nonnull
    public ExecutorBuilder withProfilerTraceLevel(@Nonnull final Profiler.TraceLevel traceLevel) {
        mTraceLevel = Preconditions.checkNotNull(traceLevel, "traceLevel");
        return this;
    }

    /**
     * @param threadPriority an Android thread priority ({@link android.os.Process}).
     */
    @Nonnull
    public ExecutorBuilder withThreadPriority(final int threadPriority) {
        mThreadPriority = threadPriority;
        return this;
    }

    /**
     * Lets idle threads end after the default idle time.
     */
    @Nonnull
    public ExecutorBuilder allowCoreThreadExpiry() {
        return allowCoreThreadExpiry(DEFAULT_CORE_THREAD_EXPIRY_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Nonnull
    public ExecutorBuilder allowCoreThreadExpiry(final long idleTime, @Nonnull final TimeUnit unit) {
        Preconditions.checkArgument(idleTime > 0, "idleTime must be positive");
        // Converted to whole milliseconds, so an idle time shorter than a millisecond becomes 0,
        // and applyCoreThreadExpiry then leaves expiry off.
        mCoreThreadExpiryMillis = unit.toMillis(idleTime);
        return this;
    }

    @Nonnull
    public ExecutorService build() {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // beyond the set size and extra tasks wait in the queue. A keep-alive of 0 only concerns
        // threads beyond the core, and this pool has none.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(mThreadPoolSize, mThreadPoolSize, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), createThreadFactory());
        applyCoreThreadExpiry(executor);
        return executor;
    }

    /**
     * Like {@link #build()}; a failing task's exception is also logged rather than only kept in its future.
     */
    @Nonnull
    public ExecutorService buildTestFriendly() {
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(mThreadPoolSize, mThreadPoolSize, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), createThreadFactory()) {
            @Override
            protected void afterExecute(final Runnable runnable, final Throwable throwable) {
                super.afterExecute(runnable, throwable);
                Throwable failure = throwable;
                // Tasks passed to submit are wrapped in a future that catches their exception, so
                // the throwable argument is null for them. Reading the finished future's result
                // brings the failure back out as the cause of an ExecutionException.
                if (failure == null && runnable instanceof Future<?> && ((Future<?>) runnable).isDone()) {
                    try {
                        ((Future<?>) runnable).get();
                    } catch (final CancellationException e) {
                        // A cancelled task did not fail.
                    } catch (final ExecutionException e) {
                        failure = e.getCause();
                    } catch (final InterruptedException e) {
                        // Restores the interrupt flag that catching InterruptedException cleared,
                        // so the worker thread still sees it.
                        Thread.currentThread().interrupt();
                    }
                }
                if (failure != null) {
                    com.amazon.avod.util.DLog.exceptionf(failure, "Task failed on %s", mName);
                }
            }
        };
        applyCoreThreadExpiry(executor);
        return executor;
    }

    protected void applyCoreThreadExpiry(@Nonnull final ThreadPoolExecutor executor) {
        // Only a positive expiry is applied; setting the keep-alive first means core threads time
        // out after that idle time rather than the pool's zero keep-alive.
        if (mCoreThreadExpiryMillis > 0) {
            executor.setKeepAliveTime(mCoreThreadExpiryMillis, TimeUnit.MILLISECONDS);
            executor.allowCoreThreadTimeOut(true);
        }
    }

    protected int getThreadPoolSize() {
        return mThreadPoolSize;
    }

    @Nonnull
    protected ThreadFactory createThreadFactory() {
        // Counter per factory, so the threads of one pool are named "Player:io-1", "Player:io-2"
        // and so on.
        final AtomicInteger count = new AtomicInteger();
        // Copied when the factory is created, so later builder calls do not change threads of a
        // pool already built.
        final Integer threadPriority = mThreadPriority;
        final Profiler.TraceLevel traceLevel = mTraceLevel;
        return runnable -> {
            final String threadName = String.format(Locale.US, "%s-%d", mName, count.incrementAndGet());
            final Runnable prioritized = threadPriority == null ? runnable : () -> {
                // setThreadPriority(int) changes the calling thread, so it is called from inside
                // the new thread's run, before the task starts.
                android.os.Process.setThreadPriority(threadPriority);
                runnable.run();
            };
            // The whole run of the thread, including the priority change, is traced under the
            // thread's name at the chosen level.
            return new Thread(ProfiledThread.profiled(prioritized, threadName, traceLevel), threadName);
        };
    }
}
