/*
 * Wraps a runnable in a Profiler trace named after the thread. The trace begins before the
 * runnable runs and ends after it returns or throws. ProfiledThread gives its own Thread
 * superclass a runnable wrapped this way, and the executor builders wrap each pool thread's
 * runnable through the same helper.
 */
package com.amazon.avod.threading;

import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A named thread whose run is traced by the {@link Profiler}.
 */
public class ProfiledThread extends Thread {
    public ProfiledThread(@Nonnull final Runnable runnable, @Nonnull final String name) {
        this(runnable, name, Profiler.TraceLevel.DEBUG);
    }

    public ProfiledThread(@Nonnull final Runnable runnable, @Nonnull final String name,
            @Nonnull final Profiler.TraceLevel traceLevel) {
        // The runnable is wrapped before it reaches Thread, so the trace covers the thread's
        // entire run.
        super(profiled(runnable, name, traceLevel), name);
    }

    /**
     * Starts a new thread of the given name that runs the runnable.
     */
    @Nonnull
    public static ProfiledThread startFor(@Nonnull final Runnable runnable, @Nonnull final String name) {
        final ProfiledThread thread = new ProfiledThread(runnable, name);
        thread.start();
        return thread;
    }

    @Nonnull
    static Runnable profiled(@Nonnull final Runnable runnable, @Nonnull final String name,
            @Nonnull final Profiler.TraceLevel traceLevel) {
        // Checked when the wrapper is built, so a null argument fails at construction rather than
        // later on the running thread.
        Preconditions.checkNotNull(runnable, "runnable");
        Preconditions.checkNotNull(name, "name");
        Preconditions.checkNotNull(traceLevel, "traceLevel");
        return () -> {
            final TraceKey traceKey = Profiler.beginTrace(traceLevel, "%s", name);
            try {
                runnable.run();
            } finally {
                // Ending in finally keeps every begun trace closed, even when the runnable throws.
                Profiler.endTrace(traceKey);
            }
        };
    }
}
