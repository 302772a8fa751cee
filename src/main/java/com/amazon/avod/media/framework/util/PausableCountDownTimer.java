package com.amazon.avod.media.framework.util;

import android.os.CountDownTimer;

import com.amazon.avod.threading.Tickers;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

/**
 * A thread-safe Timer implementation.
 * <p>
 * Similar to {@link java.util.Timer Java Timer} but allows to pause and resume.
 * The task to execute is a runnable passed by the user.
 */
public class PausableCountDownTimer {

    /**
     * enum describing the current state of the timer
     */
    private enum TimerState {
        /**
         * UNINITIALIZED after construction, cancel or finish. PAUSED after set or pause. RUNNING
         * only between start and pause, cancel or finish.
         */
        UNINITIALIZED,
        RUNNING,
        PAUSED
    }

    /** CountDownTimer used for countdown */
    private CountDownTimer mTimer;

    /** flag enabling the timer to be triggered manually for testing purposes */
    boolean mUseManualTrigger = false;

    /**
     * The current state of the timer
     */
    private TimerState mState;

    /**
     * internal stopwatch used by the timer
     */
    private final Stopwatch mStopwatch;

    /** Guard */
    private final Object mLock;

    /** initial and remaining duration of the countdown */
    private long mDuration;

    /** reference to the previous task, used for resumption */
    private  Runnable mLatestTask;

    /**
     * Construct a PausableCountdowntimer.
     */
    public PausableCountDownTimer() {
        mState = TimerState.UNINITIALIZED;
        mStopwatch = Stopwatch.createUnstarted(Tickers.androidTicker());
        mLock = new Object();
    }

    /**
     * Sets the length of the countdown.
     *
     * @param duration time in millisecond after which the timer will finish.
     * @throws IllegalArgumentException if duration is 0 or smaller.
     */
    public void set(final long duration) {
        synchronized (mLock) {
            // Checked before cancel, so a rejected duration leaves the current countdown
            // untouched.
            Preconditions.checkArgument(duration > 0);

            // Discards any running countdown and its task. The PAUSED state lets the next start
            // accept the new duration.
            cancel();
            mDuration = duration;
            mState = TimerState.PAUSED;
        }
    }

    /**
     * Starts the countdown. Only has an effect if the timer is {@link #set(long) set} and not
     * running.
     *
     * @param threadTask Runnable to execute when the timer expires.
     * @throws NullPointerException if threadTask is null.
     */
    public void start(final Runnable threadTask) {
        synchronized (mLock) {
            Preconditions.checkNotNull(threadTask);
            // Ignored while running, and before set or after cancel or finish.
            if (mState != TimerState.PAUSED) {
                return;
            }

            // The stopwatch measures only this run, because mDuration already holds what remained
            // at the last pause.
            mStopwatch.reset();
            mState = TimerState.RUNNING;
            mLatestTask = threadTask;
            // The interval equals the duration, so onTick does no useful work and only onFinish
            // matters.
            mTimer = new CountDownTimer(mDuration, mDuration) {

                @Override
                public void onFinish() {
                    // Cancel before running the task, so the task sees an idle timer and can call
                    // set and start again.
                    PausableCountDownTimer.this.cancel();
                    threadTask.run();
                }

                @Override
                public void onTick(final long millisUntilFinished) {
                }
            };

            mStopwatch.start();

            // In manual-trigger mode the countdown never fires by itself; manuallyTriggerTimer
            // calls onFinish instead.
            if (!mUseManualTrigger) {
                mTimer.start();
            }
        }
    }

    /** Resumes the countdown. Only has an effect if the timer has been paused through {@link
     * #pause() pause} */
    public void resume() {
        synchronized (mLock) {
            // cancel clears mLatestTask, so resume does nothing after cancel or finish. start
            // itself ignores a timer that is already running.
            if (mLatestTask == null) {
                return;
            }

            start(mLatestTask);
        }
    }

    /**
     * Suspends the current countdown in progress and remembers the remaining time to finish. Calls
     * to {@link #resume() resume} will continue the countdown for the stored time. Only has an
     * effect if the timer is currently running.
     */
    public void pause() {
        synchronized (mLock) {
            if (mState != TimerState.RUNNING) {
                return;
            }

            // Stop the stopwatch first so the remaining time is computed from a fixed elapsed
            // value. Example: set 5000, run 1200 ms, pause, and mDuration becomes 3800.
            mStopwatch.stop();
            mTimer.cancel();
            mDuration = getRemainingTime();
            mState = TimerState.PAUSED;
        }
    }

    /** Stops the countdown. No more changes to perform other than {@link #set(long) set}. */
    public void cancel() {
        synchronized (mLock) {
            if (mState == TimerState.RUNNING) {
                mTimer.cancel();
            }
            mLatestTask = null;
            mState = TimerState.UNINITIALIZED;
        }
    }

    /**
     * @return the time remaining until the timer reaches its end.
     */
    public long getRemainingTime() {
        synchronized (mLock) {
            long time = 0;

            switch (mState) {
                case RUNNING:
                    time = mDuration - mStopwatch.elapsed(TimeUnit.MILLISECONDS);
                    break;
                case PAUSED:
                    time = mDuration;
                    break;
                default:
                    time = 0;
            }

            // Clamped at 0, because elapsed time can pass the duration before onFinish is
            // delivered.
            return time > 0 ? time : 0;
        }
    }

    /**
     * triggers the timer manually for testing purposes
     */
    @VisibleForTesting
    void manuallyTriggerTimer() {
        synchronized (mLock) {
            if (mState == TimerState.RUNNING) {
                mTimer.onFinish();
            }
        }
    }
}
