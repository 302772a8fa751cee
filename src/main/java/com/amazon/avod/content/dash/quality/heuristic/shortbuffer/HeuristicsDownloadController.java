package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import com.amazon.avod.content.dash.quality.heuristic.DownloadStatus;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsCallbacks;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Keeps one stream's buffer filled: while no request is pending and less than the target duration
 * is buffered, it requests the next fragment at the quality the stream's controller selects.
 */
abstract class HeuristicsDownloadController {
    protected final int mStreamNumber;
    protected final HeuristicsCallbacks mCallbacks;
    protected final ShortBufferHeuristicsConfig mConfig;

    HeuristicsDownloadController(final int streamNumber, @Nonnull final HeuristicsCallbacks callbacks) {
        mStreamNumber = streamNumber;
        mCallbacks = Preconditions.checkNotNull(callbacks, "callbacks");
        mConfig = ShortBufferHeuristicsConfig.getInstance();
    }

    abstract void reportDownloadProgress(long durationNanos, long downloadTimeNanos, long requestSentTimeNanos,
            @Nonnull DownloadStatus downloadStatus, long initiationTimeNanos);

    abstract void reviewDownloadRequests();

    abstract int selectQualityIndex();

    void submitDownloadRequests() {
        if (mCallbacks.hasPendingDownloadRequest(mStreamNumber)
                || mCallbacks.getBufferedDurationNanos(mStreamNumber) >= mConfig.getTargetBufferDurationNanos()) {
            return;
        }
        mCallbacks.submitDownloadRequest(mStreamNumber, selectQualityIndex());
    }
}
