/*
 * Times one operation on a single thread and logs the result through DLog, either always or only
 * when it runs past a cap. Callers call start() and then one stop overload; they share the
 * stopwatch, and an optional tag set by setTag appears in each log line. A stop with no running
 * stopwatch does nothing, so only the first stop after a start logs.
 */
package com.amazon.avod.media.playback.pipeline;

import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A timer that can be used to profile potentially slow operations.
 * Only meant to be used on a single thread.
 * Logs a report if the operation takes more than the threshold duration.
 */
@NotThreadSafe
public class ConditionalLoggingTimer {
    private final Stopwatch mStopwatch = Stopwatch.createUnstarted(Tickers.androidTicker());
    private String mTag = null;

    public static ConditionalLoggingTimer create() {
        return new ConditionalLoggingTimer();
    }

    private ConditionalLoggingTimer() {}

    public void setTag(final @Nullable String tag) {
        mTag = tag;
    }

    public void start() {
        // A repeated start restarts timing from zero, dropping any earlier measurement.
        if (mStopwatch.isRunning()) {
            mStopwatch.stop();
        }
        mStopwatch.reset().start();
    }

    public void stop(final @Nonnull String traceName) {
        stop(traceName, TimeUnit.MILLISECONDS);
    }

    public void stop(final @Nonnull String traceName, final @Nonnull TimeUnit unit) {
        // An unmatched stop returns before the traceName null check runs.
        if (!mStopwatch.isRunning()) {
            return;
        }

        // Stopping freezes the elapsed value, truncated to the requested unit.
        final long elapsed = mStopwatch.stop().elapsed(unit);
        DLog.logf("Operation %s took duration %s (unit %s, tag %s)",
                Preconditions.checkNotNull(traceName, "traceName"),
                elapsed,
                unit,
                mTag);
    }

    public void stop(final @Nonnull String traceName, final long expectedTimeCap) {
        stop(traceName, expectedTimeCap, TimeUnit.MILLISECONDS);
    }

    public void stop(final @Nonnull String traceName, final long expectedTimeCap, final TimeUnit unit) {
        if (!mStopwatch.isRunning()) {
            return;
        }

        final long elapsed = mStopwatch.stop().elapsed(unit);
        // The comparison is strict: with a cap of 100 ms, 100 ms logs nothing but 101 ms logs.
        if (elapsed > expectedTimeCap) {
            DLog.logf("Operation %s exceeded threshold (expected %s, actual %s, unit %s, tag %s)",
                    Preconditions.checkNotNull(traceName, "traceName"),
                    expectedTimeCap,
                    elapsed,
                    unit,
                    mTag);
        }
    }
}
