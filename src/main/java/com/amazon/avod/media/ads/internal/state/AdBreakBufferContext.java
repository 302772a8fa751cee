package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Stopwatch;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The buffering seen in the current ad break: how many buffer events, and for how long in all.
 */
@ThreadSafe
public class AdBreakBufferContext {
    @GuardedBy("this") private final Stopwatch mBufferStopwatch = Stopwatch.createUnstarted();
    @GuardedBy("this") private int mCurrentBreakBuffersCount = 0;

    /**
     * Starts the count and the buffering time afresh for a new break.
     */
    public synchronized void reset() {
        mCurrentBreakBuffersCount = 0;
        mBufferStopwatch.reset();
    }

    public synchronized void incrementCurrentBreakBuffersCount() {
        mCurrentBreakBuffersCount++;
    }

    public synchronized int getCurrentBreakBuffersCount() {
        return mCurrentBreakBuffersCount;
    }

    /**
     * Resumes the buffering time; does nothing while it runs.
     */
    public synchronized void startBufferStopwatch() {
        if (!mBufferStopwatch.isRunning()) {
            mBufferStopwatch.start();
        }
    }

    /**
     * Pauses the buffering time; does nothing while it is stopped.
     */
    public synchronized void stopBufferStopwatch() {
        if (mBufferStopwatch.isRunning()) {
            mBufferStopwatch.stop();
        }
    }

    /**
     * @return the time buffered in the current break so far.
     */
    @Nonnull
    public synchronized TimeSpan getBufferStopwatchTime() {
        return new TimeSpan(mBufferStopwatch);
    }
}
