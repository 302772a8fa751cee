package com.amazon.avod.playback;

import com.amazon.avod.threading.Tickers;

import javax.annotation.Nonnull;

/**
 * Makes the profilers that time a playback's start, on the time since boot.
 */
public final class LifecycleProfilerFactory {
    private LifecycleProfilerFactory() {
    }

    @Nonnull
    public static LifecycleProfiler createLifecycleProfiler() {
        return new LifecycleProfiler(Tickers.androidTicker());
    }
}
