package com.amazon.avod.util;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Tracks the one-time initialization of its owner: started (with the longest time a waiter will wait for it),
 * then completed. Callers wait on it, or check that it has completed.
 */
public class InitializationLatch {
    private final String mOwnerName;
    private final CountDownLatch mCompleted = new CountDownLatch(1);
    private final Object mLock = new Object();
    @GuardedBy("mLock")
    private boolean mIsStarted;
    @GuardedBy("mLock")
    private long mTimeoutMillis = Long.MAX_VALUE;

    public InitializationLatch(@Nonnull final Object owner) {
        Preconditions.checkNotNull(owner, "owner");
        mOwnerName = owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    public void start(final long timeout, @Nonnull final TimeUnit unit) {
        synchronized (mLock) {
            Preconditions.checkState(!mIsStarted, "%s: initialization already started", mOwnerName);
            mIsStarted = true;
            mTimeoutMillis = unit.toMillis(timeout);
        }
    }

    public void complete() {
        synchronized (mLock) {
            Preconditions.checkState(mIsStarted, "%s: initialization completed before it started", mOwnerName);
        }
        mCompleted.countDown();
    }

    public boolean isInitialized() {
        return mCompleted.getCount() == 0;
    }

    public void checkInitialized() {
        Preconditions.checkState(isInitialized(), "%s is not initialized", mOwnerName);
    }

    public void checkNotStarted() {
        synchronized (mLock) {
            Preconditions.checkState(!mIsStarted, "%s: initialization already started", mOwnerName);
        }
    }

    /**
     * Blocks until initialization completes; once it has started, waits no longer than its timeout.
     *
     * @throws IllegalStateException when the timeout passes first.
     */
    public void waitOnInitializationUninterruptibly() {
        final long timeoutMillis;
        synchronized (mLock) {
            timeoutMillis = mTimeoutMillis;
        }
        if (timeoutMillis == Long.MAX_VALUE) {
            Uninterruptibles.awaitUninterruptibly(mCompleted);
        } else if (!Uninterruptibles.awaitUninterruptibly(mCompleted, timeoutMillis, TimeUnit.MILLISECONDS)) {
            throw new IllegalStateException(mOwnerName + " did not initialize within " + timeoutMillis + " ms");
        }
    }
}
