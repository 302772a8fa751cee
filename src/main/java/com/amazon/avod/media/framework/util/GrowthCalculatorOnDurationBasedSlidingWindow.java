package com.amazon.avod.media.framework.util;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Relates the time gained (for example media added to a live timeline) to the time elapsed, over
 * a window holding the latest observations whose elapsed times add up to at most the window size.
 */
public class GrowthCalculatorOnDurationBasedSlidingWindow {
    private final long mMaxWindowDuration;
    private final Deque<long[]> mSamples = new ArrayDeque<>();
    private long mTotalElapsedTime;
    private long mTotalGainedTime;

    public GrowthCalculatorOnDurationBasedSlidingWindow(final long maxWindowDuration) {
        Preconditions.checkArgument(maxWindowDuration > 0, "maxWindowDuration must be positive");
        mMaxWindowDuration = maxWindowDuration;
    }

    /**
     * Records one observation: {@code elapsedTime} passed and {@code gainedTime} was gained.
     * The oldest observations leave the window while its elapsed time exceeds the window size;
     * the latest one always stays.
     */
    public synchronized void recordTimeLostAndGained(final long elapsedTime, final long gainedTime) {
        mSamples.addLast(new long[] {elapsedTime, gainedTime});
        mTotalElapsedTime += elapsedTime;
        mTotalGainedTime += gainedTime;
        while (mSamples.size() > 1 && mTotalElapsedTime > mMaxWindowDuration) {
            final long[] oldest = mSamples.removeFirst();
            mTotalElapsedTime -= oldest[0];
            mTotalGainedTime -= oldest[1];
        }
    }

    /**
     * @return the time gained per time elapsed in the window (1.0 keeps pace), or 0 when no time
     * has elapsed.
     */
    public synchronized double getCurrentGrowthFactor() {
        if (mTotalElapsedTime <= 0) {
            return 0.0;
        }
        return (double) mTotalGainedTime / mTotalElapsedTime;
    }

    /**
     * @return the time gained minus the time elapsed in the window.
     */
    public synchronized long getNetGain() {
        return mTotalGainedTime - mTotalElapsedTime;
    }

    public synchronized long getTotalElapsedTime() {
        return mTotalElapsedTime;
    }

    public synchronized long getTotalGainedTime() {
        return mTotalGainedTime;
    }

    public long getMaxWindowDuration() {
        return mMaxWindowDuration;
    }
}
