package com.amazon.avod.threading;

import com.amazon.avod.perf.Profiler;

import javax.annotation.Nonnull;

/**
 * A runnable whose runs are traced by the {@link Profiler} under the given name.
 */
public class ProfiledRunnable implements Runnable {
    private final Runnable mProfiled;

    public ProfiledRunnable(@Nonnull final Runnable runnable, @Nonnull final Profiler.TraceLevel traceLevel,
            @Nonnull final String name) {
        mProfiled = ProfiledThread.profiled(runnable, name, traceLevel);
    }

    @Override
    public void run() {
        mProfiled.run();
    }
}
