/*
 * Wraps java.util.Timer as a restartable one-shot timeout. start cancels any previous timer, then
 * schedules the task on a fresh daemon timer after the fixed timeout. stop cancels it. Both run
 * under one lock, so they do not interleave.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Runs a task once its timeout has passed, unless stopped first. Starting again replaces the task
 * waiting.
 */
public class AdEnabledPlaybackTimer {
    private final TimeSpan mTimeout;
    private final Object mLock = new Object();
    @GuardedBy("mLock") private Timer mTimer;

    public AdEnabledPlaybackTimer(@Nonnull final TimeSpan timeout) {
        mTimeout = Preconditions.checkNotNull(timeout, "timeout");
    }

    public void start(@Nonnull final TimerTask task) {
        Preconditions.checkNotNull(task, "task");
        synchronized (mLock) {
            // Calls stop while already holding mLock, which works because Java monitors are
            // reentrant. This cancels the earlier timer, so only the newest task can run.
            stop();
            // Each start creates a new daemon thread, because a cancelled Timer cannot be reused.
            mTimer = new Timer("AdEnabledPlaybackTimer", true);
            mTimer.schedule(task, mTimeout.getTotalMilliseconds());
        }
    }

    public void stop() {
        synchronized (mLock) {
            if (mTimer != null) {
                // Cancel discards scheduled tasks. A task that is already running finishes.
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    @Nonnull
    public TimeSpan getTimeout() {
        return mTimeout;
    }
}
