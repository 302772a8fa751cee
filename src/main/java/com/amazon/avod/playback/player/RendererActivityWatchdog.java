/*
 * Detects a stalled renderer by comparing each reported playback time with the last one it saw.
 * While that time stays the same, it measures how much ticker time has passed since the time last
 * changed. Once that gap exceeds the threshold, it logs, restarts the gap and throws a
 * RENDERER_DECODER_STALLED PlaybackException. reset sets both baselines, so a new watch measures
 * from the moment of that call.
 */
package com.amazon.avod.playback.player;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Fails playback when the renderer's playback time has not moved for longer than the inactivity
 * threshold of real time while playing: its decoder has stalled, and the player is restarted.
 */
public class RendererActivityWatchdog {
    private final boolean mIsEnabled;
    private final long mInactivityThresholdInNanos;
    private final Ticker mTicker;
    private final RendererScheme mRendererScheme;

    private long mLastPlaybackTimeInNanos;
    private long mLastActivityRealTimeInNanos;

    public RendererActivityWatchdog(@Nonnull final PlaybackConfig config, @Nonnull final RendererScheme rendererScheme) {
        // The production constructor takes its switch and threshold from the config and reads real
        // time from the Android ticker.
        this(config.isRendererActivityWatchdogEnabled(), config.getRendererInactivityThreshold(), Tickers.androidTicker(),
                rendererScheme);
    }

    @VisibleForTesting
    RendererActivityWatchdog(final boolean isEnabled, @Nonnull final TimeSpan inactivityThreshold,
            @Nonnull final Ticker ticker, @Nonnull final RendererScheme rendererScheme) {
        mIsEnabled = isEnabled;
        // The threshold is converted to nanoseconds once, so each check compares it directly with
        // differences of ticker readings.
        mInactivityThresholdInNanos = inactivityThreshold.getTotalNanoSeconds();
        mTicker = Preconditions.checkNotNull(ticker, "ticker");
        mRendererScheme = Preconditions.checkNotNull(rendererScheme, "rendererScheme");
    }

    /**
     * Starts watching from the given playback time, now.
     */
    public void reset(final long playbackTimeInNanos) {
        mLastPlaybackTimeInNanos = playbackTimeInNanos;
        mLastActivityRealTimeInNanos = mTicker.read();
    }

    public void validateRendererTimestamp(final long playbackTimeInNanos) throws PlaybackException {
        // When disabled, nothing is tracked, so the baselines keep whatever reset last stored.
        if (!mIsEnabled) {
            return;
        }
        // The ticker is read once so the same instant is used both for a new baseline and for the
        // gap check.
        final long now = mTicker.read();
        // Any change counts as activity, forward or backward, so a jump after a seek also restarts
        // the wait.
        if (playbackTimeInNanos != mLastPlaybackTimeInNanos) {
            mLastPlaybackTimeInNanos = playbackTimeInNanos;
            mLastActivityRealTimeInNanos = now;
            return;
        }
        // For example, with a 2 s threshold of 2,000,000,000 ns and the last change at tick
        // 10,000,000,000, a call at 12,500,000,000 gives a gap of 2,500,000,000 and throws; a gap
        // of exactly 2,000,000,000 does not.
        if (now - mLastActivityRealTimeInNanos > mInactivityThresholdInNanos) {
            DLog.warnf("Renderer of scheme %s stalled at %d ns", mRendererScheme.getSchemeType(), playbackTimeInNanos);
            // The machine restarts the player for this error; the watch starts over for the next one.
            mLastActivityRealTimeInNanos = now;
            // The threshold is shown in whole milliseconds by integer division, so 2,500,000,000
            // ns prints as 2500.
            throw new PlaybackException(PlaybackException.PlaybackError.RENDERER_DECODER_STALLED, String.format(Locale.US,
                    "Renderer has not advanced from %d ns for %d ms", playbackTimeInNanos,
                    mInactivityThresholdInNanos / 1_000_000L));
        }
    }
}
