/*
 * Schedules downloads per stream by keeping one download controller per stream number and driving
 * those controllers from playback events. initialize must run first, because it stores the
 * callbacks, manifest and bandwidth statistics that setStreamHandle uses to build the controllers.
 * Video streams get a VideoDownloadController with its own QualitySelector, and audio and subtitle
 * streams get a DummyDownloadController. Download progress reports and buffer state changes make
 * the affected controllers review and then submit their requests, but only while the running flag
 * is set; pause, resume and release flip that single flag for all streams. Each method that
 * changes fields holds one mutex.
 */
package com.amazon.avod.content.dash.quality.heuristic.shortbuffer;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.dash.quality.heuristic.DownloadConfig;
import com.amazon.avod.content.dash.quality.heuristic.DownloadStatus;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicAlgorithm;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsCallbacks;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsPlaybackConfig;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsPlaybackState;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsSharedInfo;
import com.amazon.avod.content.dash.quality.heuristic.StreamBehavior;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.urlvending.QoeConfigInterface;
import com.amazon.avod.media.framework.util.IntRollingStatisticsAggregator;
import com.amazon.avod.throughput.BandwidthStats;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.nio.ByteBuffer;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Old Short Buffer Heuristics logic
 */
@ThreadSafe
@Deprecated
public class ShortBufferHeuristics implements Heuristics {
    /**
     * Shared by every video controller and its quality selector, and given the new playback state
     * by onPlaybackStateChange.
     */
    private final HeuristicsSharedInfo mHeuristicsSharedInfo = new HeuristicsSharedInfo();
    /**
     * Keyed by stream number; a second setStreamHandle call for the same number replaces the
     * earlier controller.
     */
    private final Map<Integer, HeuristicsDownloadController> mDownloadControllers = Maps.newConcurrentMap();
    private final Object mMutex = new Object();
    private final HeuristicsPlaybackConfig mHeuristicsPlaybackConfig;
    private final DownloadConfig mDownloadConfig;
    private final QoeConfigInterface mQoeConfig;
    private final String mSettingsId;
    /**
     * Passed to each video controller and read by the latency getters below.
     */
    private final IntRollingStatisticsAggregator mMillisecondLatencyAggregator;
    private BandwidthStats mBandwidthStats;
    private HeuristicsCallbacks mCallbacks;
    /**
     * Set by initialize and never cleared; release only clears the running flag.
     */
    private boolean mIsInitialized;
    /**
     * Gates bufferStateChanged and reportDownloadProgress, and is one flag shared by all streams.
     */
    private boolean mIsRunning;
    private Manifest mManifest;

    /**
     * Takes the playback config first, unlike the public constructor, and accepts a supplied
     * latency aggregator.
     */
    ShortBufferHeuristics(@Nullable final HeuristicsPlaybackConfig heuristicsPlaybackConfig,
                          @Nonnull final DownloadConfig downloadConfig,
                          @Nonnull final QoeConfigInterface qoeConfig,
                          @Nonnull final String settingsId,
                          @Nonnull final IntRollingStatisticsAggregator millisecondLatencyAggregator) {
        this.mHeuristicsPlaybackConfig = heuristicsPlaybackConfig;
        this.mDownloadConfig = downloadConfig;
        this.mQoeConfig = qoeConfig;
        this.mSettingsId = settingsId;
        this.mMillisecondLatencyAggregator = millisecondLatencyAggregator;
    }

    /**
     * Create a new ShortBufferHeuristics instance given the specified arguments
     *
     * @param downloadConfig download configuration
     * @param playbackConfig playback configuration, may be null
     * @param qoeConfig QoE configuration
     * @param settingsId settings id
     */
    public ShortBufferHeuristics(@Nonnull final DownloadConfig downloadConfig,
                                 @Nullable final HeuristicsPlaybackConfig playbackConfig,
                                 @Nonnull final QoeConfigInterface qoeConfig,
                                 @Nonnull final String settingsId) {

        // The size of the latency sample window comes from the ShortBufferHeuristicsConfig
        // singleton.
        this(playbackConfig,
                downloadConfig,
                qoeConfig,
                settingsId,
                new IntRollingStatisticsAggregator(ShortBufferHeuristicsConfig.getInstance().getNumberOfLatencySamples()));
    }

    @Override
    public float getVersionInfo() {
        return 1.0f;
    }

    @Override
    public ByteBuffer getState() throws ContentException {
        // There is no state to save, so this returns null.
        return null;
    }

    @Override
    public long getLatencyAverageMillis() {
        return mMillisecondLatencyAggregator.getAverage();
    }

    @Override
    public long getBandwidthAverageBytesPerSecond() {
        synchronized (mMutex) {
            // Returns 0 while no bandwidth statistics are set, as before initialize.
            return (mBandwidthStats != null) ? mBandwidthStats.getAvgBandwidthBps() : 0;
        }
    }

    @Override
    public long getBandwidthPredictionErrorAvgBytesPerSecond() {
        synchronized (mMutex) {
            return (mBandwidthStats != null) ? mBandwidthStats.getAvgBandwidthPredictionErrorBps() : 0;
        }
    }

    @Override
    public void downloadPaused() throws ContentException { }

    @Override
    public void downloadResumed() throws ContentException { }

    @Override
    public boolean isInitialized() {
        synchronized (mMutex) {
            return mIsInitialized;
        }
    }

    @Override
    public void initialize(@Nonnull final HeuristicsCallbacks callbacks, final ContentSessionContext context)
            throws ContentException {
        synchronized (mMutex) {
            this.mCallbacks = callbacks;
            // setStreamHandle reads the manifest stored here, so it must not run before
            // initialize.
            this.mManifest = context.getManifest();
            mBandwidthStats = context.getBandwidthStats();
            mIsInitialized = true;
            mIsRunning = true;
        }
    }

    @Override
    public void release() throws ContentException {
        synchronized (mMutex) {
            // Only the running flag is cleared; the controllers stay in the map, and a later
            // resume sets the flag again.
            mIsRunning = false;
        }
    }

    @Override
    public void pause() throws ContentException {
        synchronized (mMutex) {
            mIsRunning = false;
        }
    }

    @Override
    public void pause(final int streamNumber) throws ContentException {
        synchronized (mMutex) {
            mIsRunning = false;
        }
    }

    @Override
    public void resume() throws ContentException {
        synchronized (mMutex) {
            mIsRunning = true;
        }
    }

    @Override
    public void resume(final int streamNumber) throws ContentException {
        synchronized (mMutex) {
            mIsRunning = true;
        }
    }

    @Override
    public void bufferStateChanged() throws ContentException {
        synchronized (mMutex) {
            if (!mIsRunning) {
                return;
            }

            // Each controller reviews its pending requests before submitting them, the same order
            // used after a progress report.
            for (final HeuristicsDownloadController controller: mDownloadControllers.values()) {
                controller.reviewDownloadRequests();
                controller.submitDownloadRequests();
            }
        }
    }

    @Override
    public void setStreamHandle(final int streamNumber, final long streamHandle) throws ContentException {
        synchronized (mMutex) {
            // A new evaluator for each stream, shared by that stream's quality selector and its
            // controller.
            final ConfidenceEvaluator confidenceEvaluator = new ConfidenceEvaluator();
            final StreamIndex stream = mManifest.getStreams().get(streamNumber);
            final HeuristicsDownloadController downloadController;

            switch (stream.getType()) {
                case VIDEO:
                    final QualitySelector qualitySelector =
                            new QualitySelector(streamNumber, mBandwidthStats, mCallbacks, confidenceEvaluator,
                                    mHeuristicsSharedInfo);
                    downloadController = new VideoDownloadController(streamNumber,
                                                                     mCallbacks,
                                                                     qualitySelector,
                                                                     mBandwidthStats,
                                                                     confidenceEvaluator,
                                                                     mHeuristicsSharedInfo,
                                                                     mMillisecondLatencyAggregator);
                    break;
                case AUDIO:
                case SUBTITLES:
                    downloadController = new DummyDownloadController(streamNumber,
                                                                     mCallbacks,
                                                                     mBandwidthStats);
                    break;
                default:
                   // Any stream type other than video, audio and subtitles is rejected, and no
                   // controller is stored for it.
                   throw new UnsupportedOperationException("Please add logic for new stream type!");
            }

            mDownloadControllers.put(streamNumber, downloadController);
        }
    }

    @Override
    public void setStreamIndex(final int streamNumber, final int streamIndex) throws ContentException {
        // Not supported by this heuristic.
    }

    @Override
    public void reportDownloadProgress(final int streamNumber, final int streamIndex, final long durationNanos, final long downloadTimeNanos,
    final long requestSentTimeNanos, final DownloadStatus downloadStatus, final long initiationTimeNanos)
            throws ContentException {
        synchronized (mMutex) {
            if (!mIsRunning) {
                return;
            }

            final HeuristicsDownloadController downloadController = mDownloadControllers.get(streamNumber);
            // A report for a stream number that has no controller throws NullPointerException with
            // this message.
            Preconditions.checkNotNull(downloadController, "invalid stream index");
            downloadController.reportDownloadProgress(durationNanos, downloadTimeNanos, requestSentTimeNanos, downloadStatus,
            initiationTimeNanos);
            // Progress is recorded before the review, so the review and the submit that follows
            // work from the latest download figures.
            downloadController.reviewDownloadRequests();
            downloadController.submitDownloadRequests();
        }
    }

    @Override
    public long getLatencyStandardDeviationMillis() {
        return mMillisecondLatencyAggregator.getStandardDeviation();
    }

    @Override
    public long getBandwidthStandardDeviationBytesPerSecond() {
        return mBandwidthStats.getStdBandwidthBps();
    }

    @Nonnull
    @Override
    public String getSettingsId() {
        return mSettingsId;
    }

    @Nullable
    @Override
    public HeuristicsPlaybackConfig getHeuristicsPlaybackConfig() {
        return mHeuristicsPlaybackConfig;
    }

    @Nonnull
    @Override
    public DownloadConfig getDownloadConfig() {
        return mDownloadConfig;
    }

    @Nonnull
    @Override
    public QoeConfigInterface getQoeConfig() {
        return mQoeConfig;
    }

    @Override
    public void onPlaybackStateChange(final HeuristicsPlaybackState newState) {
        synchronized (mMutex) {
            // The shared info passes the new state to the video controllers and quality selectors
            // built with it.
            mHeuristicsSharedInfo.setPlaybackState(newState);
        }
    }

    @Nonnull
    @Override
    public StreamBehavior getStreamBehavior() {
        // Always DEFAULT; this heuristic never selects DUAL_REQUEST.
        return StreamBehavior.DEFAULT;

    }

    @Nonnull
    @Override
    public HeuristicAlgorithm getAlgorithm() {
        return HeuristicAlgorithm.LEGACY_SBH;
    }

}
