/*
 * Watches buffering while an ad clip plays and raises an EXCESSIVE_BUFFERING clip error through
 * the ad state machine when either a buffer-count limit or a buffering-time limit is exceeded.
 * onStartingClip arms the listener and onEndingClip disarms it. While armed, each buffer start
 * bumps the break's buffer count (initial loading excepted), starts the buffer stopwatch and
 * schedules a timeout; each buffer end stops the stopwatch and cancels the timeout. The count and
 * stopwatch are kept in the context's AdBreakBufferContext rather than in this listener. mMutex
 * keeps the timer field and the active flag consistent between these callbacks and the timer
 * task's run.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdError;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachine;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.playback.BufferingAnalysis;
import com.amazon.avod.playback.PlaybackBufferEventType;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;

import java.util.Locale;
import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Listens for buffer events and drives the AdPlaybackState out of the playing state if the buffering threshold is breached.
 */
public class AdBreakBufferEventListener implements PlaybackSessionBufferEventListener {
    private final AdPlaybackStateMachineContext mContext;
    private final AdsConfig mAdsConfig;
    private final AdPlaybackStateMachine mStateMachine;
    
    // Protects access to mIsActive and mTimer
    private final Object mMutex = new Object();
    
    /**
     * Set only by onStartingClip and onEndingClip; while false, buffer events are ignored and a
     * pending timeout raises nothing.
     */
    private boolean mIsActive = false;
    
    /**
     * Timeout for the buffering event in progress, or null when none is pending; replaced on each
     * buffer start and nulled by stopTimers.
     */
    @Nullable
    private AdEnabledPlaybackTimer mTimer;
    
    public AdBreakBufferEventListener(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final AdsConfig adsConfig,
            @Nonnull final AdPlaybackStateMachine stateMachine) {
        mContext = context;
        mAdsConfig = adsConfig;
        mStateMachine = stateMachine;
    }
    
    /**
     * Calculates when we should timeout based on the desired buffering factor and how much buffering the ad break has already seen.
     */
    private TimeSpan calculateTimeout() {
        final AdBreak currentAdBreak = mContext.getCurrentAdBreak();
        final AdBreakBufferContext adBreakBufferContext = mContext.getAdBreakBufferContext();
        
        // The allowance is the break's duration in seconds times the configured factor, e.g. a 30
        // s break with a factor of 0.5 allows 15 s in total.
        final TimeSpan maximumBufferingTime = TimeSpan.fromSeconds(currentAdBreak.getDuration().getTotalSeconds() * mAdsConfig.getAdBreakBufferMillisFactor());
        
        // Remaining buffering allowance, capped by the configured clip buffering timeout
        TimeSpan timeout = TimeSpan.difference(maximumBufferingTime, adBreakBufferContext.getBufferStopwatchTime());
        // Example: an allowance of 15 s minus 4 s of buffering already recorded
        // leaves 11 s. A clip timeout of 3 s would cap it at 3 s.
        timeout = TimeSpan.min(timeout, mAdsConfig.getAdClipBufferingTimeout());
        return timeout;
    }
    
    /**
     * Starts a new {@link AdEnabledPlaybackTimer}. If the buffer count exceeds the allowed threshold, triggers an error
     * instead.
     */
    @Override
    public void onBufferStart(@Nonnull final PlaybackBufferEventType bufferEventType, @Nonnull final PlaybackEventContext eventContext, @Nullable final BufferingAnalysis bufferingAnalysis) {
        // Buffer events outside an armed clip change neither the count nor the stopwatch.
        if (!mIsActive) {
            return;
        }
        
        AdBreakBufferContext adBreakBufferContext = mContext.getAdBreakBufferContext();
        // Initial loading is not counted toward the limit, but it still starts the stopwatch and a
        // timeout below.
        if (bufferEventType != PlaybackBufferEventType.INITIAL_LOADING) {
            adBreakBufferContext.incrementCurrentBreakBuffersCount();
        }
        
        // Strictly greater than: with a threshold of 3, the fourth counted buffer raises the
        // error, and in that case no stopwatch or timeout is started.
        if (adBreakBufferContext.getCurrentBreakBuffersCount() > mAdsConfig.getAdBreakNumBuffersThreshold()) {
            final String errorMessage = String.format(Locale.US, "Ad buffer count of %d exceeds allowed %d",
                        adBreakBufferContext.getCurrentBreakBuffersCount(), mAdsConfig.getAdBreakNumBuffersThreshold());
            mStateMachine.doTrigger(new ClipErrorTrigger(mContext.getCurrentAdClip(), AdError.EXCESSIVE_BUFFERING, errorMessage));
        } else {
            synchronized (mMutex) {
                adBreakBufferContext.startBufferStopwatch();
                // Stopping any earlier timer first keeps a single timeout pending per listener.
                if (mTimer != null) {
                    mTimer.stop();
                }
                
                mTimer = new AdEnabledPlaybackTimer(calculateTimeout());
                mTimer.start(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (mMutex) {
                            // Rechecked under the mutex so a timeout that fires after onEndingClip
                            // has disarmed the listener raises no error.
                            if (mIsActive) {
                                final String errorMessage = String.format(Locale.US, "Ad buffering exceeded allowed factor of %s", mAdsConfig.getAdBreakBufferMillisFactor());
                                mStateMachine.doTrigger(new ClipErrorTrigger(mContext.getCurrentAdClip(), AdError.EXCESSIVE_BUFFERING, errorMessage));
                            }
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Stops the timer.
     */
    @Override
    public void onBufferEnd(@Nonnull final PlaybackBufferEventType bufferEventType, @Nonnull final PlaybackEventContext eventContext) {
        if (!mIsActive) {
            return;
        }
        
        // Ends the current buffering interval, so the stopwatch total only grows while buffering.
        stopTimers();
    }

    /**
     * Must run before buffer events for the clip are honoured; until then onBufferStart and
     * onBufferEnd return early.
     */
    public void onStartingClip() {
        mIsActive = true;
    }
    
    public void onEndingClip() {
        // Clearing the flag and stopping the timer in one critical section means a timer task
        // waiting on the mutex sees the flag already false; stopTimers reacquires the same
        // monitor, which Java allows reentrantly.
        synchronized (mMutex) {
            mIsActive = false;
            stopTimers();
        }
    }

    private void stopTimers() {
        synchronized (mMutex) {
            // The stopwatch is stopped even when no timer is pending, so the end of every
            // buffering interval is recorded.
            AdBreakBufferContext adBreakBufferContext = mContext.getAdBreakBufferContext();
            adBreakBufferContext.stopBufferStopwatch();
            
            if (mTimer != null) {
                mTimer.stop();
                mTimer = null;
            }
        }
    }
    
    /**
     * Progress updates play no part in the thresholds.
     */
    @Override
    public void onBufferProgress(final float progress) {
    }
}
