package com.amazon.avod.media.playback.avsync;

import android.os.SystemClock;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The renderer's media clock. It follows its time source (the audio output) where one is set;
 * without one it runs on the system clock from the media time it was started at. Pausing freezes
 * the system-clock path at the paused time; stopping clears the clock and its time source.
 */
@ThreadSafe
public class MediaClock {
    private final Object mMutex = new Object();
    @GuardedBy("mMutex")
    private TimeSource mTimeSource;
    @GuardedBy("mMutex")
    private boolean mIsStarted;
    @GuardedBy("mMutex")
    private boolean mIsPaused;
    @GuardedBy("mMutex")
    private long mBaseMediaTimeUs;
    @GuardedBy("mMutex")
    private long mBaseElapsedRealtimeUs;

    public void setTimeSource(@Nonnull final TimeSource timeSource) {
        synchronized (mMutex) {
            mTimeSource = Preconditions.checkNotNull(timeSource, "timeSource");
        }
    }

    public void start(final long mediaTimeUs) {
        synchronized (mMutex) {
            mBaseMediaTimeUs = mediaTimeUs;
            mBaseElapsedRealtimeUs = elapsedRealtimeUs();
            mIsPaused = false;
            mIsStarted = true;
        }
    }

    public boolean isStarted() {
        synchronized (mMutex) {
            return mIsStarted;
        }
    }

    /**
     * @return the media time the clock was paused at.
     */
    public long pause() {
        synchronized (mMutex) {
            final long mediaTimeUs = getCurrentMediaTimeUs();
            mBaseMediaTimeUs = mediaTimeUs;
            mIsPaused = true;
            return mediaTimeUs;
        }
    }

    public void stop() {
        synchronized (mMutex) {
            mIsStarted = false;
            mIsPaused = false;
            mTimeSource = null;
        }
    }

    public long getCurrentMediaTimeUs() {
        synchronized (mMutex) {
            if (mTimeSource != null) {
                return mTimeSource.getCurrentMediaTimeUs();
            }
            if (!mIsStarted || mIsPaused) {
                return mBaseMediaTimeUs;
            }
            return mBaseMediaTimeUs + (elapsedRealtimeUs() - mBaseElapsedRealtimeUs);
        }
    }

    private static long elapsedRealtimeUs() {
        return SystemClock.elapsedRealtimeNanos() / 1000;
    }
}
