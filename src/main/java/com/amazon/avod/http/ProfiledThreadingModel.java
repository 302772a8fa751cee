/*
 * Gives the HTTP client threads whose whole run is wrapped in a profiler trace named after the
 * thread. The trace ends in a finally block, so it is closed even when the runnable throws.
 */
package com.amazon.avod.http;

import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.amazon.bolthttp.BoltConfig;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Makes the HTTP client's threads, each of whose runs is traced under the thread's name.
 */
class ProfiledThreadingModel implements BoltConfig.ThreadingModel {
    @Nonnull
    @Override
    public Thread newThread(@Nonnull final Runnable runnable, @Nonnull final String name) {
        Preconditions.checkNotNull(runnable, "runnable");
        Preconditions.checkNotNull(name, "name");
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Each run of the thread is traced at level INFO under the thread's name.
                final TraceKey traceKey = Profiler.beginTrace(Profiler.TraceLevel.INFO, name);
                try {
                    runnable.run();
                } finally {
                    Profiler.endTrace(traceKey);
                }
            }
        }, name);
    }
}
