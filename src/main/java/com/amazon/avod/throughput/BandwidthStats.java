package com.amazon.avod.throughput;

import android.net.TrafficStats;

import com.amazon.avod.media.framework.util.IntRollingStatisticsAggregator;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.google.common.base.Preconditions;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Stores and exposes most recent network throughput and the error of
 * predicting throughput information. Throughput information is estimated
 * by periodically sampling received bytes aggregated over all applications
 * or received bytes for the corresponding application.
 *
 */
@ThreadSafe
public class BandwidthStats {
    /**
     * Special value for UID for all the applications.
     */
    public static final int INVALID_APP_UID = -1;

    /**
     * The same aggregator instances are handed to the TrafficSampleCollector in newInstance, so
     * the getters here read whatever the collector last recorded, even after stop().
     */
    private final IntRollingStatisticsAggregator mBandwidthBpsAggregator;
    private final IntRollingStatisticsAggregator mPredictionErrorAggregator;
    private final TrafficSampleCollector mTrafficSampleCollector;
    private final int mTimeStepToCollectSampleMillis;
    private final Object mMutex = new Object();
    /**
     * Null whenever sampling is not running; read and written only under mMutex.
     */
    private ScheduledExecutorService mScheduledExecutor;

    BandwidthStats(@Nonnull final TrafficSampleCollector trafficSampleCollector,
                   @Nonnull final IntRollingStatisticsAggregator bandwidthBpsAggregator,
                   final int timeStepToCollectSampleMillis,
                   @Nonnull final IntRollingStatisticsAggregator predictionErrorAggregator) {
        // Null arguments fail fast here rather than on the first scheduled sample.
        mTrafficSampleCollector = Preconditions.checkNotNull(trafficSampleCollector, "trafficSampleCollector");
        mBandwidthBpsAggregator = Preconditions.checkNotNull(bandwidthBpsAggregator, "bandwidthBpsAggregator");
        mPredictionErrorAggregator = Preconditions.checkNotNull(predictionErrorAggregator, "predictionErrorAggregator");
        mTimeStepToCollectSampleMillis = timeStepToCollectSampleMillis;
    }

    /**
     * @return {@code true} if traffic stats is supported on this device,
     * return {@code false} otherwise.
     */
    public static boolean isSupported() {
        // TrafficStats.getTotalRxBytes() returns -1 when the device does not support traffic
        // statistics.
        return (TrafficStats.getTotalRxBytes() != -1);
    }

    /**
     *
     * @return {@code true} if traffic stats is supported on this device,
     * return {@code false} otherwise.
     */
    public boolean checkTrafficStatsSupport() {
        return (TrafficStats.getTotalRxBytes() != -1);
    }

    /**
     * Creates a new instance of {@code BandwidthStats} for the given UID,
     * using the configured number of bandwidth samples and time step between samples.
     *
     * @param uid UID to associate the {@code BandwidthStats} with
     * @return new instance of {@code BandwidthStats} configured for the given UID,
     * number of samples, and time step between samples
     */
    public static BandwidthStats newInstance(final int uid) {
        final BandwidthStatsConfig bandwidthStatsConfig = BandwidthStatsConfig.getInstance();
        final int numberSamples = bandwidthStatsConfig.getNumberOfSamples();
        final IntRollingStatisticsAggregator bandwidthBpsAggregator = new IntRollingStatisticsAggregator(numberSamples);
        final IntRollingStatisticsAggregator predictionErrorAggregator = new IntRollingStatisticsAggregator(numberSamples);
        final int timeStepToCollectSampleMillis = bandwidthStatsConfig.getTimeStepToCollectSampleMills();
        final int sampleBottomThresholdBps = bandwidthStatsConfig.getSampleBottomThresholdBps();

        final TrafficSampleCollector trafficSampleCollector;
        // When all applications are monitored, the uid argument is ignored and INVALID_APP_UID is
        // passed, so the collector samples device-wide received bytes.
        if (bandwidthStatsConfig.monitorAllApplicationsThroughput()) {
            trafficSampleCollector = new TrafficSampleCollector(INVALID_APP_UID,
                    bandwidthBpsAggregator,
                    predictionErrorAggregator,
                    timeStepToCollectSampleMillis,
                    sampleBottomThresholdBps);
        } else {
            trafficSampleCollector = new TrafficSampleCollector(uid,
                    bandwidthBpsAggregator,
                    predictionErrorAggregator,
                    timeStepToCollectSampleMillis,
                    sampleBottomThresholdBps);
        }

        return new BandwidthStats(trafficSampleCollector,
                                  bandwidthBpsAggregator,
                                  timeStepToCollectSampleMillis,
                                  predictionErrorAggregator);
    }

    /**
     * Starts sampling network throughput.
     */
    public void start() {
        synchronized (mMutex) {
            // A second start() without stop() throws IllegalStateException; stop() clears the
            // executor, so start() may be called again afterwards.
            Preconditions.checkState(mScheduledExecutor == null, "Cannot start twice");
            mScheduledExecutor = ScheduledExecutorBuilder.newBuilderFor(this, "BWStatsScheduler")
                    .withFixedThreadPoolSize(1)
                    .withProfilerTraceLevel(Profiler.TraceLevel.DEBUG)
                    .build();
            // Zero initial delay takes the first sample at once. With one thread, runs never
            // overlap; a late run delays the following ones. A time step of zero or less makes
            // scheduleAtFixedRate throw IllegalArgumentException.
            mScheduledExecutor.scheduleAtFixedRate(mTrafficSampleCollector,
                    0 /*Initial delay*/,
                    mTimeStepToCollectSampleMillis,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops sampling network throughput. The most recent estimate
     * are still exposed by the methods of this class.
     */
    public void stop() {
        synchronized (mMutex) {
            if (mScheduledExecutor != null) {
                // shutdownNow may interrupt a sample in progress. The aggregators keep their
                // values, so the getters still report the last estimate.
                mScheduledExecutor.shutdownNow();
                mScheduledExecutor = null;
            }
        }
    }

    /**
     * @return the average estimate of network throughput in bits per second
     */
    public int getAvgBandwidthBps() {
        return mBandwidthBpsAggregator.getAverage();
    }

    /**
     * @return the standard deviation of the estimate of network throughput in bits per second
     */
    public int getStdBandwidthBps() {
        return mBandwidthBpsAggregator.getStandardDeviation();
    }

    /**
     * @return the average error of predicting the network throughput
     *         in bits per second
     */
    public int getAvgBandwidthPredictionErrorBps() {
        return mPredictionErrorAggregator.getAverage();
    }
}
