package com.amazon.avod.content.smoothstream.manifest;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.PlayableContent;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.event.RetriableServiceErrorEvent;
import com.amazon.avod.media.framework.util.GrowthCalculatorOnDurationBasedSlidingWindow;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.pmet.ContentTypePivot;
import com.amazon.avod.pmet.PlaybackPmetMetric;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Observes the growth of the last period between manifest refreshes and reports slow manifests.
 * <pre>
 * -- Stitched Timeline --
 * mPreviousLastPeriod  mCurrentLastPeriod
 *       (a)                   (b)
 * |-----------|-------|----------|-----------|
 *  Program    Ad1     |  Program  |   Ad2
 * </pre>
 */
public class NearStaleManifestWatchDog {
    /**
     * The stopwatch to track how much time has passed between two observed manifests.
     */
    private final Stopwatch mStopwatch;

    /**
     * Calculates the growth of the media presentation timeline over a sliding window.
     */
    private final GrowthCalculatorOnDurationBasedSlidingWindow mGrowthCalculatorOnDurationBasedSlidingWindow;

    private final PlaybackEventReporter mPlaybackEventReporter;

    private final VideoSpecification mVideoSpecification;

    private final PlaybackPmetMetricReporter mPlaybackPmetMetricReporter;

    private final float mSlowManifestThreshold;

    private final ContentManagementEventBus mEventBus;

    private PeriodView.Period mCurrentPeriod;

    private PeriodView.Period mPreviousPeriod;

    private String mCdn;

    private String mOrigin;

    /**
     * Flag to decide whether to report slow manifests to Aloysius.
     */
    private final boolean mShouldReportRetriableManifestErrorToAloysius;

    /**
     * Constructor
     * Note that {@link GrowthCalculatorOnDurationBasedSlidingWindow} will be constructed with the received windowSize
     */
    public NearStaleManifestWatchDog(final PlaybackEventReporter playbackEventReporter,
                                     final VideoSpecification videoSpecification,
                                     final long windowSize, @Nonnull final ContentManagementEventBus eventBus,
                                     final boolean shouldReportRetriableManifestErrorToAloysius) {
        // The stopwatch starts unstarted on the Android ticker. The slow-manifest threshold is
        // read once, from the shared validator config, when this object is built.
        this(new GrowthCalculatorOnDurationBasedSlidingWindow(windowSize),
                Stopwatch.createUnstarted(Tickers.androidTicker()),
                playbackEventReporter,
                videoSpecification,
                PlaybackPmetMetricReporter.getInstance(),
                RefreshableManifestValidator.RefreshableManifestValidatorConfig.getInstance().getSlowManifestThresholdFactor(),
                eventBus, shouldReportRetriableManifestErrorToAloysius);
    }

    /**
     * Takes every collaborator from outside, so each can be swapped independently. Only the
     * threshold and the report flag are taken without a null check.
     */
    public NearStaleManifestWatchDog(@Nonnull final GrowthCalculatorOnDurationBasedSlidingWindow growthCalculatorOnDurationBasedSlidingWindow,
                              @Nonnull final Stopwatch stopwatch,
                              @Nonnull final PlaybackEventReporter playbackEventReporter,
                              @Nonnull final VideoSpecification videoSpecification,
                              @Nonnull final PlaybackPmetMetricReporter  playbackPmetMetricReporter,
                              final float slowManifestThreshold,
                              @Nonnull final ContentManagementEventBus eventBus,
                              final boolean shouldReportRetriableManifestErrorToAloysius) {
        this.mStopwatch = Preconditions.checkNotNull(stopwatch, "stopwatch");
        this.mGrowthCalculatorOnDurationBasedSlidingWindow =
                Preconditions.checkNotNull(growthCalculatorOnDurationBasedSlidingWindow, "growthCalculatorOnDurationBasedSlidingWindow");
        this.mPlaybackEventReporter = Preconditions.checkNotNull(playbackEventReporter, "playbackEventReporter");
        this.mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        this.mPlaybackPmetMetricReporter = Preconditions.checkNotNull(playbackPmetMetricReporter, "playbackPmetMetricReporter");
        mSlowManifestThreshold = slowManifestThreshold;
        this.mEventBus = Preconditions.checkNotNull(eventBus, "contentManagementEventBus");
        mShouldReportRetriableManifestErrorToAloysius = shouldReportRetriableManifestErrorToAloysius;
    }

    /**
     * This function receives two periods. It makes observations between the two periods and report things
     * <pre>
     * -- Stitched Timeline --
     * mPreviousLastPeriod  mCurrentLastPeriod
     *       (a)                   (b)
     * |-----------|-------|----------|-----------|
     *  Program    Ad1     |  Program  |   Ad2
     *
     * @param previousLastPeriod At the time of receiving a manifest, the previous last {@link PeriodView.Period}
     * @param currentLastPeriod  At the time of receiving a manifest, the most recent last {@link PeriodView.Period}
     * @param cdn                At the time of receiving a manifest, the cdn of the playback that is being exercised
     * @param origin             At the time of receiving a manifest, the origin of the playback that is being exercised
     * </pre>
     */
    public void observeAndReport(@Nonnull final PeriodView.Period previousLastPeriod,
                                 @Nonnull final PeriodView.Period currentLastPeriod,
                                 @Nullable final String cdn,
                                 @Nullable final String origin) {
        // Kept in fields so that report and getReportableString, which take no arguments, can read
        // the latest periods, cdn and origin. cdn and origin may be null.
        this.mCurrentPeriod = Preconditions.checkNotNull(currentLastPeriod, "currentLastPeriod");
        this.mPreviousPeriod = Preconditions.checkNotNull(previousLastPeriod, "previousLastPeriod");
        this.mCdn = cdn;
        this.mOrigin = origin;
        // The stopwatch was never started before the first observation, so the first call records
        // 0 ms elapsed. Later calls measure the time since the previous call.
        final long elapsedTime = mStopwatch.elapsed(TimeUnit.MILLISECONDS);
        final long currentLastFragmentTimeInMillis = getLastFragmentTimeInPeriodInMillis(currentLastPeriod);
        final long previousLastFragmentTimeInMillis = getLastFragmentTimeInPeriodInMillis(previousLastPeriod);
        // This can be zero or negative if the last period did not grow or was replaced by one
        // ending earlier. Example: previous end 60000 ms and current end 64000 ms give a gain of
        // 4000 ms.
        final long gainedTimeInMillis = currentLastFragmentTimeInMillis - previousLastFragmentTimeInMillis;
        mGrowthCalculatorOnDurationBasedSlidingWindow.recordTimeLostAndGained(elapsedTime, gainedTimeInMillis);
        // The elapsed time was read above, before the restart below. Restarting afterwards makes
        // the next call measure exactly one refresh interval.
        report(gainedTimeInMillis);
        mStopwatch.reset();
        mStopwatch.start();
    }

    private void reportGrowth() {
        final double currentGrowthFactor = mGrowthCalculatorOnDurationBasedSlidingWindow.getCurrentGrowthFactor();
        final String log = getReportableString();
        // A positive growth below the threshold means the manifest grows too slowly
        if (!(currentGrowthFactor <= 0.0) && !(currentGrowthFactor >= mSlowManifestThreshold)) {
            mPlaybackPmetMetricReporter.reportLivePlaybackSlowManifestEvent(mCdn, mOrigin, mVideoSpecification.getTitleId());
            if (mPlaybackEventReporter != null) {
                mPlaybackEventReporter.reportError("SlowManifest", log, null, mVideoSpecification.getTitleId(), false);
            }
            // The event bus is used only when this flag was set at construction. The metric and
            // the error report above are sent regardless.
            if (mShouldReportRetriableManifestErrorToAloysius) {
                final ContentException slowManifestException = new ContentException(ContentException.ContentError.LIVE_SLOW_MANIFEST,
                        log);
                mEventBus.postEvent(new RetriableServiceErrorEvent(
                        new PlayableContent(
                                mVideoSpecification.getTitleId(),
                                mVideoSpecification.isTrailer()),
                        ContentSessionType.STREAMING,
                        slowManifestException,
                        null,
                        null,
                        null,
                        "SlowManifest",
                        log));
            }
        } else {
            // A non-slow window produces just a log line with the same details.
            DLog.logf(log);
        }
    }

    private void report(final long gainedTimeInMillis) {
        // Only positive gains are sent as a metric. The growth check below still runs for zero or
        // negative gains.
        if (gainedTimeInMillis > 0L) {
            // The reported value is the full gain. Example: 4001 ms is
            // reported as 4001.
            mPlaybackPmetMetricReporter.reportTimerMetric(PlaybackPmetMetric.FRAGMENT_GAINED,
                    null, gainedTimeInMillis, ContentTypePivot.LIVE,
                    mCdn,
                    mOrigin,
                    mVideoSpecification.getTitleId());
        }
        reportGrowth();
    }

    /**
     * The upper endpoint is the exclusive end of the period: the start of its last chunk plus that
     * chunk's duration. Converting to millis truncates, so 59999999 ns becomes 59 ms.
     */
    private long getLastFragmentTimeInPeriodInMillis(@Nonnull final PeriodView.Period period) {
        return TimeUnit.NANOSECONDS
                .toMillis(period.getTimeRangeInNanos().upperEndpoint());
    }

    /**
     * Reads the calculator after this observation was recorded. Needs mCurrentPeriod and
     * mPreviousPeriod to be set, so it must run only from observeAndReport. Locale.US keeps the
     * decimal separator fixed.
     */
    private String getReportableString() {
        return String.format(Locale.US, "manifest-growth current_period_id : %s, previous_period_id : %s, growth_rate : %f,"
                        + " gained_time_millis: %d, elapsed_time_millis in the window: %d,"
                        + " accumulated_fragments_in_millis in the window : %d window_size : %d ",
                mCurrentPeriod.getId(),
                mPreviousPeriod.getId(),
                mGrowthCalculatorOnDurationBasedSlidingWindow.getCurrentGrowthFactor(),
                mGrowthCalculatorOnDurationBasedSlidingWindow.getNetGain(),
                mGrowthCalculatorOnDurationBasedSlidingWindow.getTotalElapsedTime(),
                mGrowthCalculatorOnDurationBasedSlidingWindow.getTotalGainedTime(),
                mGrowthCalculatorOnDurationBasedSlidingWindow.getMaxWindowDuration());
    }
}
