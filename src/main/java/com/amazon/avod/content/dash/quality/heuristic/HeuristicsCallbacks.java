package com.amazon.avod.content.dash.quality.heuristic;

import javax.annotation.Nonnull;

/**
 * What the content session offers its heuristics: the state of each stream's buffer and downloads,
 * and the requests to fetch a stream's next fragment.
 */
public interface HeuristicsCallbacks {
    /**
     * @return how much of the stream is downloaded ahead of the play head.
     */
    long getBufferedDurationNanos(int streamNumber);

    /**
     * @return the bitrates, in bits per second, of the stream's quality levels, lowest first.
     */
    @Nonnull
    int[] getQualityLevelBitrates(int streamNumber);

    boolean hasPendingDownloadRequest(int streamNumber);

    /**
     * @return the quality level of the stream's pending request.
     */
    int getPendingDownloadQualityIndex(int streamNumber);

    /**
     * Requests the stream's next fragment at the quality level.
     */
    void submitDownloadRequest(int streamNumber, int qualityIndex);

    void cancelDownloadRequests(int streamNumber);
}
