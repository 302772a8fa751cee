package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import com.amazon.avod.content.dash.quality.heuristic.DownloadStatus;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsCallbacks;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsSharedInfo;
import com.amazon.avod.media.framework.util.IntRollingStatisticsAggregator;
import com.amazon.avod.throughput.BandwidthStats;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * The controller of a video stream. Finished downloads add to the confidence in the bandwidth
 * estimate and failed ones take from it; each finished download's latency (from the request being
 * sent to the download starting) is sampled. While less than the panic duration is buffered, a
 * pending request above the quality now selected is cancelled, so that the next one asks for less.
 */
class VideoDownloadController extends HeuristicsDownloadController {
    private final QualitySelector mQualitySelector;
    private final ConfidenceEvaluator mConfidenceEvaluator;
    private final IntRollingStatisticsAggregator mMillisecondLatencyAggregator;

    VideoDownloadController(final int streamNumber,
                            @Nonnull final HeuristicsCallbacks callbacks,
                            @Nonnull final QualitySelector qualitySelector,
                            @Nonnull final BandwidthStats bandwidthStats,
                            @Nonnull final ConfidenceEvaluator confidenceEvaluator,
                            @Nonnull final HeuristicsSharedInfo heuristicsSharedInfo,
                            @Nonnull final IntRollingStatisticsAggregator millisecondLatencyAggregator) {
        super(streamNumber, callbacks);
        mQualitySelector = Preconditions.checkNotNull(qualitySelector, "qualitySelector");
        mConfidenceEvaluator = Preconditions.checkNotNull(confidenceEvaluator, "confidenceEvaluator");
        mMillisecondLatencyAggregator = Preconditions.checkNotNull(millisecondLatencyAggregator,
                "millisecondLatencyAggregator");
    }

    @Override
    void reportDownloadProgress(final long durationNanos, final long downloadTimeNanos, final long requestSentTimeNanos,
            @Nonnull final DownloadStatus downloadStatus, final long initiationTimeNanos) {
        switch (downloadStatus) {
            case SUCCEEDED:
                mConfidenceEvaluator.onDownloadSucceeded();
                if (initiationTimeNanos >= requestSentTimeNanos) {
                    mMillisecondLatencyAggregator.addSample(
                            (int) TimeUnit.NANOSECONDS.toMillis(initiationTimeNanos - requestSentTimeNanos));
                }
                break;
            case FAILED:
                mConfidenceEvaluator.onDownloadFailed();
                break;
            default:
                break;
        }
    }

    @Override
    void reviewDownloadRequests() {
        if (mCallbacks.hasPendingDownloadRequest(mStreamNumber)
                && mCallbacks.getBufferedDurationNanos(mStreamNumber) < mConfig.getPanicBufferDurationNanos()
                && mCallbacks.getPendingDownloadQualityIndex(mStreamNumber) > selectQualityIndex()) {
            mCallbacks.cancelDownloadRequests(mStreamNumber);
        }
    }

    @Override
    int selectQualityIndex() {
        return mQualitySelector.selectQualityIndex();
    }
}
