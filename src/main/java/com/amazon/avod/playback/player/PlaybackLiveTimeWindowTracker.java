package com.amazon.avod.playback.player;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * How far past the start of a live stream's time window playback is moved when it falls behind
 * the window. Each fall within one session grows the threshold by the configured factor (where
 * enabled), up to the configured cap, so that playback lands further inside the window; once
 * playback is back inside the window the session's threshold is disabled and starts over from the
 * configured value.
 */
public class PlaybackLiveTimeWindowTracker {
    private final PlaybackConfig mConfig;
    private long mCurrentThresholdInMillis = -1;

    public PlaybackLiveTimeWindowTracker(@Nonnull final PlaybackConfig config) {
        mConfig = Preconditions.checkNotNull(config, "config");
    }

    /**
     * @return the threshold for this fall behind the window, in milliseconds, grown from the last
     *         one of the session.
     */
    public long getTimeWindowStartThreshold() {
        final long baseThresholdInMillis = mConfig.getTimeWindowStartThreshold().getTotalMilliseconds();
        if (mCurrentThresholdInMillis < 0 || !mConfig.isExponentialTimeWindowStartThresholdEnabled()) {
            mCurrentThresholdInMillis = baseThresholdInMillis;
        } else {
            mCurrentThresholdInMillis = Math.min((long) (mCurrentThresholdInMillis * mConfig.getExponentialTimeWindowStartFactor()),
                    mConfig.getTimeWindowStartMaxThreshold().getTotalMilliseconds());
        }
        return mCurrentThresholdInMillis;
    }

    /**
     * @return the threshold in effect for the session, in milliseconds; 0 where playback has not
     *         fallen behind the window.
     */
    public long getCurrentLiveWindowStartThreshold() {
        return Math.max(mCurrentThresholdInMillis, 0);
    }

    public void disableCurrentSessionTimeWindowStartThreshold() {
        mCurrentThresholdInMillis = -1;
    }
}
