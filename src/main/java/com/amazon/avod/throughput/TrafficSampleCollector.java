package com.amazon.avod.throughput;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.amazon.avod.media.framework.util.IntRollingStatisticsAggregator;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Each run reads the bytes received so far by an application (or by the whole device), turns the
 * bytes received since the last run into a throughput sample, and records it with how far the
 * average of the earlier samples was from it. Samples below a threshold (an idle network) are
 * left out.
 */
class TrafficSampleCollector implements Runnable {
    private static final int BITS_PER_BYTE = 8;
    private static final int MILLIS_PER_SECOND = 1000;

    private final int mUid;
    private final IntRollingStatisticsAggregator mBandwidthBpsAggregator;
    private final IntRollingStatisticsAggregator mPredictionErrorAggregator;
    private final int mTimeStepToCollectSampleMillis;
    private final int mSampleBottomThresholdBps;
    private long mLastRxBytes = -1;
    private long mLastSampleTimeMillis;

    TrafficSampleCollector(final int uid, @Nonnull final IntRollingStatisticsAggregator bandwidthBpsAggregator,
            @Nonnull final IntRollingStatisticsAggregator predictionErrorAggregator,
            final int timeStepToCollectSampleMillis, final int sampleBottomThresholdBps) {
        mUid = uid;
        mBandwidthBpsAggregator = Preconditions.checkNotNull(bandwidthBpsAggregator, "bandwidthBpsAggregator");
        mPredictionErrorAggregator = Preconditions.checkNotNull(predictionErrorAggregator, "predictionErrorAggregator");
        mTimeStepToCollectSampleMillis = timeStepToCollectSampleMillis;
        mSampleBottomThresholdBps = sampleBottomThresholdBps;
    }

    @Override
    public void run() {
        final long rxBytes = mUid == BandwidthStats.INVALID_APP_UID
                ? TrafficStats.getTotalRxBytes() : TrafficStats.getUidRxBytes(mUid);
        final long nowMillis = SystemClock.elapsedRealtime();
        if (rxBytes < 0) {
            return;
        }
        if (mLastRxBytes >= 0) {
            final long elapsedMillis = Math.max(nowMillis - mLastSampleTimeMillis, mTimeStepToCollectSampleMillis);
            final long bandwidthBps = (rxBytes - mLastRxBytes) * BITS_PER_BYTE * MILLIS_PER_SECOND / elapsedMillis;
            if (bandwidthBps >= mSampleBottomThresholdBps) {
                final int sample = (int) Math.min(bandwidthBps, Integer.MAX_VALUE);
                if (mBandwidthBpsAggregator.getSampleCount() > 0) {
                    mPredictionErrorAggregator.addSample(Math.abs(sample - mBandwidthBpsAggregator.getAverage()));
                }
                mBandwidthBpsAggregator.addSample(sample);
            }
        }
        mLastRxBytes = rxBytes;
        mLastSampleTimeMillis = nowMillis;
    }
}
