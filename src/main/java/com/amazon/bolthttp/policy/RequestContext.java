/*
 * Tracks one request's attempt count, the start time of its first attempt and its latest failure.
 * The context is shared by the commands of every attempt. Every method is synchronized on the
 * instance, because successive attempts, and the policies reading them, may run on different pool
 * threads.
 */
package com.amazon.bolthttp.policy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

import static com.amazon.bolthttp.internal.util.TimeUtils.getTimeMillis;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Book-keeping of one request's attempts, carried from attempt to attempt.
 */
@ThreadSafe
public final class RequestContext implements AttemptContext {
    private int mAttemptCount = 0;
    /**
     * -1 marks that no attempt has started yet.
     */
    private long mFirstAttemptStartMillis = -1;
    private Exception mLastException = null;

    /**
     * Marks the start of an attempt; the first one starts the elapsed-time clock.
     */
    public synchronized void onAttemptStart() {
        // Only the first attempt sets the start, so elapsed time spans all retries. On attempt
        // three it still measures from when attempt one began, for example 1500 ms.
        if (mFirstAttemptStartMillis < 0) {
            mFirstAttemptStartMillis = getTimeMillis();
        }
        mAttemptCount++;
    }

    public synchronized void onAttemptFailure(@Nonnull final Exception exception) {
        mLastException = checkNotNull(exception, "exception");
    }

    @Override
    public synchronized int getAttemptCount() {
        return mAttemptCount;
    }

    @Override
    public synchronized long getTotalElapsedTime() {
        // Before any attempt this returns 0, not a difference from the -1 marker.
        return mFirstAttemptStartMillis < 0 ? 0 : getTimeMillis() - mFirstAttemptStartMillis;
    }

    @Nullable
    @Override
    public synchronized Exception getLastException() {
        return mLastException;
    }
}
