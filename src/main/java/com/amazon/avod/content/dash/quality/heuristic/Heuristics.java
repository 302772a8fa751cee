package com.amazon.avod.content.dash.quality.heuristic;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.urlvending.QoeConfigInterface;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The heuristics that choose a content session's qualities.
 */
public interface Heuristics {
    /**
     * @return the id of the settings the heuristics run with.
     */
    @Nonnull
    String getSettingsId();

    void onPlaybackStateChange(@Nonnull HeuristicsPlaybackState playbackState);

    float getVersionInfo();

    /**
     * @return the heuristics' serialized state, or null when they keep none.
     */
    @Nullable
    ByteBuffer getState() throws ContentException;

    long getLatencyAverageMillis();

    long getLatencyStandardDeviationMillis();

    long getBandwidthAverageBytesPerSecond();

    long getBandwidthStandardDeviationBytesPerSecond();

    long getBandwidthPredictionErrorAvgBytesPerSecond();

    void downloadPaused() throws ContentException;

    void downloadResumed() throws ContentException;

    boolean isInitialized();

    void initialize(@Nonnull HeuristicsCallbacks callbacks, ContentSessionContext context) throws ContentException;

    void release() throws ContentException;

    void pause() throws ContentException;

    void pause(int streamNumber) throws ContentException;

    void resume() throws ContentException;

    void resume(int streamNumber) throws ContentException;

    /**
     * Tells the heuristics that a stream's buffer changed, so they review and submit its downloads.
     */
    void bufferStateChanged() throws ContentException;

    void setStreamHandle(int streamNumber, long streamHandle) throws ContentException;

    void setStreamIndex(int streamNumber, int streamIndex) throws ContentException;

    void reportDownloadProgress(int streamNumber, int streamIndex, long durationNanos, long downloadTimeNanos,
            long requestSentTimeNanos, DownloadStatus downloadStatus, long initiationTimeNanos) throws ContentException;

    @Nullable
    HeuristicsPlaybackConfig getHeuristicsPlaybackConfig();

    @Nonnull
    DownloadConfig getDownloadConfig();

    @Nonnull
    QoeConfigInterface getQoeConfig();

    @Nonnull
    StreamBehavior getStreamBehavior();

    @Nonnull
    HeuristicAlgorithm getAlgorithm();
}
