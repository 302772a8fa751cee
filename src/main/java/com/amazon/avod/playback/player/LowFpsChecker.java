/*
 * Detects rendering that runs slower than real time. reset starts an interval from a playback time
 * and the ticker's clock. Each later call to validateRenderedTimesMatchRealTime does nothing until
 * a full check interval of real time has passed. After that it compares the content rendered with
 * the real time elapsed and counts lagging intervals in a row. Once enough lagging intervals pile
 * up, it posts a MAJOR "LowFps" performance event, and then it starts the next interval.
 */
package com.amazon.avod.playback.player;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.PlaybackPerformanceReport;
import com.amazon.avod.playback.PlaybackPerformanceReport.PlaybackPerformanceSeverity;
import com.amazon.avod.playback.event.playback.PlaybackPerformanceEvent;
import com.amazon.avod.threading.Tickers;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Checks, once per check interval of real time, that the renderer has played as much content as
 * real time has passed. When it falls behind by more than the drift threshold for the configured
 * number of intervals in a row, a performance event is posted.
 */
public class LowFpsChecker {
    private final PlaybackEventTransport mEventTransport;
    private final Ticker mTicker;
    private final long mCheckIntervalInNanos;
    private final long mDriftThresholdInNanos;
    private final int mConsecutiveLowFpsIntervalsRequired;

    private long mIntervalStartRealTimeInNanos;
    private long mIntervalStartPlaybackTimeInNanos;
    private int mConsecutiveLowFpsIntervals;

    public LowFpsChecker(@Nonnull final PlaybackConfig config, @Nonnull final PlaybackEventTransport eventTransport) {
        this(eventTransport, Tickers.androidTicker(), config.getRenderedTimeCheckInterval(),
                config.getRealtimeDriftThreshold(), config.getConsecutiveLowFpsIntervalsRequired());
    }

    /**
     * Lets a caller supply the clock and the spans directly; both spans are held as nanoseconds
     * from here on.
     */
    @VisibleForTesting
    LowFpsChecker(@Nonnull final PlaybackEventTransport eventTransport, @Nonnull final Ticker ticker,
            @Nonnull final TimeSpan checkInterval, @Nonnull final TimeSpan driftThreshold,
            final int consecutiveLowFpsIntervalsRequired) {
        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
        mTicker = Preconditions.checkNotNull(ticker, "ticker");
        mCheckIntervalInNanos = checkInterval.getTotalNanoSeconds();
        mDriftThresholdInNanos = driftThreshold.getTotalNanoSeconds();
        mConsecutiveLowFpsIntervalsRequired = consecutiveLowFpsIntervalsRequired;
    }

    /**
     * Starts measuring from the given playback time, now.
     */
    public void reset(final long playbackTimeInNanos) {
        mIntervalStartRealTimeInNanos = mTicker.read();
        mIntervalStartPlaybackTimeInNanos = playbackTimeInNanos;
        // Clearing the count keeps lag from before the reset from adding to lag after it.
        mConsecutiveLowFpsIntervals = 0;
    }

    public void validateRenderedTimesMatchRealTime(final long playbackTimeInNanos) {
        final long now = mTicker.read();
        final long realTimeElapsed = now - mIntervalStartRealTimeInNanos;
        // Example: with a 1 s interval, a call 400 ms after the interval start returns with
        // nothing changed, so the interval keeps growing until a call lands past 1 s.
        if (realTimeElapsed < mCheckIntervalInNanos) {
            return;
        }
        final long playbackTimeElapsed = playbackTimeInNanos - mIntervalStartPlaybackTimeInNanos;
        // Example: 1000 ms of real time with 700 ms of content rendered is a drift of 300 ms. With
        // a 200 ms threshold that interval counts as lagging, while an interval within the
        // threshold clears the count.
        if (realTimeElapsed - playbackTimeElapsed > mDriftThresholdInNanos) {
            mConsecutiveLowFpsIntervals++;
            if (mConsecutiveLowFpsIntervals >= mConsecutiveLowFpsIntervalsRequired) {
                final TimeSpan position = new TimeSpan(playbackTimeInNanos);
                mEventTransport.postEvent(new PlaybackPerformanceEvent(position, new PlaybackPerformanceReport(position,
                        PlaybackPerformanceSeverity.MAJOR, "LowFps", String.format(Locale.US,
                        "Rendered %d ms of content in %d ms for %d intervals in a row",
                        playbackTimeElapsed / 1_000_000L, realTimeElapsed / 1_000_000L, mConsecutiveLowFpsIntervals))));
                // Restarting the count after posting means another event needs a full new run of
                // lagging intervals.
                mConsecutiveLowFpsIntervals = 0;
            }
        } else {
            mConsecutiveLowFpsIntervals = 0;
        }
        // Each measured interval becomes the start of the next, whether or not it lagged.
        mIntervalStartRealTimeInNanos = now;
        mIntervalStartPlaybackTimeInNanos = playbackTimeInNanos;
    }
}
