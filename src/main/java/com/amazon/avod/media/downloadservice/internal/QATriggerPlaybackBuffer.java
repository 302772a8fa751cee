package com.amazon.avod.media.downloadservice.internal;

import android.content.Context;
import android.content.Intent;

import com.amazon.avod.qahooks.QATestFeature;
import com.amazon.avod.util.DLog;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * QA hook of the download service: a broadcast holds back the downloads that start in the next seconds (the
 * intent's "durationSeconds" extra, 10 by default), so that playback runs out of buffer.
 */
public class QATriggerPlaybackBuffer implements QATestFeature {
    private static final String EXTRA_DURATION_SECONDS = "durationSeconds";
    private static final int DEFAULT_DURATION_SECONDS = 10;

    private static final class SingletonHolder {
        private static final QATriggerPlaybackBuffer INSTANCE = new QATriggerPlaybackBuffer();
    }

    // Guarded by this.
    private boolean mIsHolding = false;
    private long mHoldUntilNanos;

    @Nonnull
    public static QATriggerPlaybackBuffer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QATriggerPlaybackBuffer() {
    }

    @Override
    public void onReceive(@Nonnull final Context context, @Nonnull final Intent intent) {
        final int durationSeconds = intent.getIntExtra(EXTRA_DURATION_SECONDS, DEFAULT_DURATION_SECONDS);
        synchronized (this) {
            mIsHolding = true;
            mHoldUntilNanos = System.nanoTime() + TimeUnit.SECONDS.toNanos(durationSeconds);
        }
        DLog.logf("QA: downloads held back for %s seconds by %s", durationSeconds, intent.getAction());
    }

    /**
     * Returns once the downloads are no longer held back, or when the thread is interrupted.
     */
    void waitWhileHeld() {
        while (true) {
            final long remainingNanos;
            synchronized (this) {
                if (!mIsHolding) {
                    return;
                }
                remainingNanos = mHoldUntilNanos - System.nanoTime();
                if (remainingNanos <= 0) {
                    mIsHolding = false;
                    return;
                }
            }
            try {
                TimeUnit.NANOSECONDS.sleep(remainingNanos);
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
