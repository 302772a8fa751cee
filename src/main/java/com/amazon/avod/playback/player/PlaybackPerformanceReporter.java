package com.amazon.avod.playback.player;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.playback.support.RendererPerformanceData;
import com.amazon.avod.media.playback.support.RendererPerformanceEventListener;
import com.amazon.avod.playback.PlaybackPerformanceReport;
import com.amazon.avod.playback.PlaybackPerformanceReport.PlaybackPerformanceSeverity;
import com.amazon.avod.playback.event.playback.PlaybackPerformanceEvent;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/** PlaybackPerformanceReporter: used to gather performance data during a playback session.
 * It receives renderer performance data as an input, it aggregates it, checks thresholds;
 * if a threshold is passed, a performance event is posted.
 */
@ThreadSafe
public class PlaybackPerformanceReporter implements RendererPerformanceEventListener {
    /** Sample value and timestamp. */
    private static class PerformanceSample {
        private final float mSampleValue;
        private final TimeSpan mSampleTime;
        public PerformanceSample(final float sampleValue, final TimeSpan sampleTime) {
            mSampleValue = sampleValue;
            mSampleTime = sampleTime;
        }
        public float getSampleValue() { return mSampleValue; }
        public TimeSpan getSampleTime() { return mSampleTime; }
    }

    /**
     * Guards mSamples and mSamplesValue; every read and write of them happens under this lock.
     */
    private final Object mSync = new Object();
    private final PlaybackPerformanceConfig mPlaybackPerformanceConfig;
    private final PlaybackEventTransport mEventTransport;

    /** Holder for the samples of performance data.
     * Only samples within the analysis time window will be considered in the calculation.
     */
    private final LinkedList<PerformanceSample> mSamples;
    /** The sum value of the samples inside the holder. */
    private double mSamplesValue;
    
    /** Constructor taking the config and the event transport.
     * @param playbackPerformanceConfig PlaybackPerformanceConfig to use.
     * @param eventTransport PlaybackEventTransport to post events to.
     */
    PlaybackPerformanceReporter(final PlaybackPerformanceConfig playbackPerformanceConfig,
            final PlaybackEventTransport eventTransport) {
        mPlaybackPerformanceConfig = playbackPerformanceConfig;
        mEventTransport = eventTransport;
        mSamples = new LinkedList<>();
        mSamplesValue = 0.0;
    }
    
    /**
     * PlaybackPerformanceReporter constructor.
     */
    public PlaybackPerformanceReporter(final PlaybackEventTransport eventTransport) {
        // Uses the shared config instance; the package-private constructor lets another config be
        // supplied.
        this(PlaybackPerformanceConfig.INSTANCE, eventTransport);
    }
    
    /**
     * Resets the Playback Performance reporter.
     */
    public void reset() {
        synchronized (mSync) {
            mSamples.clear();
            mSamplesValue = 0.0;
        }
    }
    
    @Override
    public void onLowPerformanceReported(@Nonnull final RendererPerformanceData performanceData) {
        // Stamps with the current time. The overload below takes the time from the caller, so
        // window arithmetic can be driven explicitly.
        onLowPerformanceReported(performanceData, TimeSpan.now());
    }
    
    /** callback function. When renderer performance goes below communicate the low performance to observers. */
    void onLowPerformanceReported(@Nonnull final RendererPerformanceData performanceData,
            @Nonnull final TimeSpan currentTime) {
        Preconditions.checkNotNull(performanceData);
        
        synchronized (mSync) {
            PlaybackPerformanceSeverity severity = PlaybackPerformanceSeverity.NONE;
            final TimeSpan timeWindow = mPlaybackPerformanceConfig.getPerformanceAnalysisWindow();
            // calculate the current sample value
            float sampleValue = getSampleValue(performanceData);

            String reason = "", description = "";
            // get the earliest sample time inside the time window for next assessment
            TimeSpan earliestSampleTime = null;
            
            // A sample weighted to zero is ignored completely: no purge, no window update and no
            // report.
            if (sampleValue != 0) {
                // A single sample at or above this threshold is critical on its own. It is not
                // added to the window and, being critical, is posted at once.
                if (sampleValue >= mPlaybackPerformanceConfig.getSinglePerfSampleThreshold()) {
                    severity = PlaybackPerformanceSeverity.CRITICAL;
                    reason = "Critical performance issue detected.";
                    description = String.format(Locale.US,
                            "%s Performance analysis window in milliseconds: %d", severity.getDescription(),
                            mPlaybackPerformanceConfig.getPerformanceSamplingFrequency().getTotalMilliseconds());
                } else {
                    // Samples are stamped with currentTime and appended, so the list stays in time
                    // order only while callers pass non-decreasing times. The purge relies on that
                    // order.
                    final PerformanceSample newSample = new PerformanceSample(sampleValue, currentTime);
                    // purge old samples before processing the new one
                    earliestSampleTime = purgeSamplesGetEarliest(timeWindow, currentTime);
                    // add the new sample to the holder
                    mSamples.add(newSample);
                    // add the sample value to the sum of values in the holder
                    mSamplesValue += newSample.getSampleValue(); 
                    // The thresholds are expected to rise from minor to major to critical. A
                    // window sum below minor leaves severity NONE, and nothing is posted.
                    if (mSamplesValue >= mPlaybackPerformanceConfig.getMinorPerfThreshold()) {
                        if (mSamplesValue >= mPlaybackPerformanceConfig.getCriticalPerfThreshold()) {
                            severity = PlaybackPerformanceSeverity.CRITICAL;
                            reason = "Critical performance issue detected during the performance analysis timespan.";
                        } else if (mSamplesValue >= mPlaybackPerformanceConfig.getMajorPerfThreshold()) {
                            severity = PlaybackPerformanceSeverity.MAJOR;
                            reason = "Major performance issue detected during the performance analysis timespan.";
                        } else {
                            severity = PlaybackPerformanceSeverity.MINOR;
                            reason = "Minor performance issue detected during the performance analysis timespan.";
                        }
                        description = String.format(Locale.US,
                                "%s Performance analysis window in milliseconds: %d", severity.getDescription(),
                                timeWindow.getTotalMilliseconds());
                    }
                }
                if (severity != PlaybackPerformanceSeverity.NONE) {
                    // report only once the earliest sample is at least (window - sampling frequency) old
                    final TimeSpan startTime = (earliestSampleTime == null) ? currentTime : earliestSampleTime; 
                    
                    // Non-critical reports wait until the oldest retained sample is at least
                    // (window minus sampling frequency) old. For example, with a 10 s window, a 2
                    // s frequency and the oldest sample at 3 s, the first report goes out at 11 s
                    // or later. With no older sample, startTime is now, so a non-critical report
                    // goes out only when the window is no longer than the frequency.
                    final TimeSpan delta = TimeSpan.difference(timeWindow,
                            mPlaybackPerformanceConfig.getPerformanceSamplingFrequency());
                    // Posting clears all samples and the sum, so each report starts a fresh
                    // window. reset() takes mSync again, which this thread already holds, and Java
                    // monitors are reentrant.
                    if (severity == PlaybackPerformanceSeverity.CRITICAL
                            || TimeSpan.add(startTime, delta).lessThanEquals(currentTime)) { 
                        // Communicate the degradation to the listeners.
                        reset();
                        DLog.logf("Reporting performance %s degradation", severity);
                        final PlaybackPerformanceEvent event = new PlaybackPerformanceEvent(currentTime,
                                new PlaybackPerformanceReport(currentTime, severity, reason, description));
                        mEventTransport.postEvent(event);
                    }
                } 
            }
        }
    }
    
    /** Calculate the sample value from the renderer performance data. */
    private float getSampleValue(@Nonnull final RendererPerformanceData playbackRendererPerformanceDatu) {
        // This is a weighted sum of the counters, with int counts promoted to float. For example,
        // 3 source drops at coefficient 0.5 plus 2 jitter at 1.0 gives 3.5.
        return playbackRendererPerformanceDatu.getSourceDropNum() * mPlaybackPerformanceConfig.getSourceDropCoefficient()
                + playbackRendererPerformanceDatu.getCodecDropNum() * mPlaybackPerformanceConfig.getCodecDropCoefficient()
                + playbackRendererPerformanceDatu.getRenderDropNum() * mPlaybackPerformanceConfig.getRenderDropCoefficient()
                + playbackRendererPerformanceDatu.getSourceTimeNum() * mPlaybackPerformanceConfig.getSourceTimeCoefficient()
                + playbackRendererPerformanceDatu.getCodecTimeNum() * mPlaybackPerformanceConfig.getCodecTimeCoefficient()
                + playbackRendererPerformanceDatu.getRenderTimeNum() * mPlaybackPerformanceConfig.getRenderTimeCoefficient()
                + playbackRendererPerformanceDatu.getJitterNum() * mPlaybackPerformanceConfig.getJitterNumCoefficient();
    }
    
    /** remove the old samples from the holder and return the earliest remaining sample's time.
     * @param timeWindow the analysis time window.
     * @param currentTime current time.
     * @return the time of the oldest remaining sample.
     */
    @Nullable
    private TimeSpan purgeSamplesGetEarliest(@Nonnull final TimeSpan timeWindow, @Nonnull final TimeSpan currentTime) {
        Iterator<PerformanceSample> iterator = mSamples.iterator();
        while(iterator.hasNext()) {
            PerformanceSample s = iterator.next();
            // A sample stays while sampleTime plus window is at or after currentTime, so one
            // exactly a window old survives. The first sample kept ends the scan, because later
            // samples are newer.
            if (TimeSpan.add(s.getSampleTime(), timeWindow).greaterThanEquals(currentTime)) {
                return s.getSampleTime();
            } else {
                iterator.remove();
                // Keeps mSamplesValue equal to the sum of the values still in mSamples.
                mSamplesValue -= s.getSampleValue();
            }
        }
        // null means the holder is now empty, because every sample was older than the window.
        return null;
    }
}
