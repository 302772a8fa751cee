package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import com.amazon.avod.content.dash.quality.heuristic.DownloadStatus;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsCallbacks;
import com.amazon.avod.throughput.BandwidthStats;

import javax.annotation.Nonnull;

/**
 * The controller of an audio or subtitle stream: it keeps the buffer filled at the stream's first
 * quality level and selects nothing.
 */
class DummyDownloadController extends HeuristicsDownloadController {
    DummyDownloadController(final int streamNumber,
                            @Nonnull final HeuristicsCallbacks callbacks,
                            @Nonnull final BandwidthStats bandwidthStats) {
        super(streamNumber, callbacks);
    }

    @Override
    void reportDownloadProgress(final long durationNanos, final long downloadTimeNanos, final long requestSentTimeNanos,
            @Nonnull final DownloadStatus downloadStatus, final long initiationTimeNanos) {
    }

    @Override
    void reviewDownloadRequests() {
    }

    @Override
    int selectQualityIndex() {
        return 0;
    }
}
