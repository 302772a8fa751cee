/*
 * Plays audio and video by pairing each sample type with a buffering media source and a media
 * pipeline. configureCodecs builds both pairs and stores them in an enum map keyed by sample type.
 * Samples enter through submitSample into the source buffers, and the pipelines read and decode
 * them. A media clock, given the audio pipeline's time source when it has one, paces output. When
 * both pipelines are synchronous, resume submits feed and drain tasks to a shared executor, and
 * these loop until pause clears the running flag. Surfaces come from configureOutputDisplay;
 * losing one mid-playback moves video onto a dummy surface or deactivates it while audio
 * continues. The expected order is initialize, configureCodecs, optionally configureDecryption and
 * configureOutputDisplay, resume/pause cycles, then dispose.
 */
package com.amazon.avod.playback.renderer.mediacodec;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.amazon.avod.annotate.Positive;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.drm.DrmCryptoSession;
import com.amazon.avod.media.drm.DrmSession;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.playback.util.ZoomCalculator;
import com.amazon.avod.media.playback.MediaDefaultConfiguration;
import com.amazon.avod.media.playback.SurfaceHandlingMode;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.android.AndroidVideoSurface;
import com.amazon.avod.media.playback.avsync.MediaClock;
import com.amazon.avod.media.playback.avsync.TimeSource;
import com.amazon.avod.media.playback.pipeline.MediaPipeline;
import com.amazon.avod.media.playback.pipeline.MediaPipelineContext;
import com.amazon.avod.media.playback.pipeline.PipelineTaskType;
import com.amazon.avod.media.playback.source.MediaSource;
import com.amazon.avod.media.playback.support.Buffer;
import com.amazon.avod.media.playback.support.DrmFramework;
import com.amazon.avod.media.playback.support.MediaCodecDeviceCapabilityDetector;
import com.amazon.avod.media.playback.support.RendererCapabilities;
import com.amazon.avod.media.playback.support.RendererPerformanceData;
import com.amazon.avod.media.playback.support.RendererPerformanceEventListener;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.media.playback.util.AudioConfig;
import com.amazon.avod.media.playback.util.AudioTrackAdapter;
import com.amazon.avod.media.playback.util.VideoConfig;
import com.amazon.avod.media.playback.util.VideoRegion;
import com.amazon.avod.media.playback.util.VideoTrackAdapter;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.PlaybackException.PlaybackError;
import com.amazon.avod.playback.PlaybackZoomLevel;
import com.amazon.avod.playback.capability.DeviceResources;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.drm.DrmSecurityLevel;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.renderer.VideoRegionInterpolator;
import com.amazon.avod.playback.sampling.SampleHolder;
import com.amazon.avod.playback.sampling.SampleType;
import com.amazon.avod.playbackclient.displaymode.LayoutUpdater;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.CastUtils;
import com.amazon.avod.util.DLog;
import com.google.android.exoplayer2.video.DummySurface;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;
import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VideoRenderer that plays audio and video samples using MediaCodec pipelines.
 */
@NotThreadSafe
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaCodecRenderer implements VideoRenderer, VideoRegionInterpolator.VideoRegionChangeListener {

    /**
     * Turns a zoom level into a VideoRegion. configureCodecs gives it the content resolution, and
     * createNewSurface gives it the parent layout when dynamic resize is on.
     */
    private final ZoomCalculator mZoomCalculator;
    /**
     * Layout listener created in createNewSurface only when dynamic surface resize is enabled. It
     * is removed from the previous parent before a new parent is taken, and again in dispose.
     */
    private VideoRegionUpdater mVideoRegionUpdater;
    /**
     * Parent view from the last CREATE-mode configuration. It is used to detach the layout
     * listener when the parent changes or the renderer is disposed.
     */
    private ViewGroup mParentViewGroup;
    /**
     * Holds at most one entry per sample type. configureCodecs fills both VIDEO_SAMPLE and
     * AUDIO_SAMPLE, and dispose clears the map. Several helpers dereference entries without a null
     * check, so they require configureCodecs to have run and dispose not to have run.
     */
    private final Map<SampleType, MediaTrackData> mTracks = Maps.newEnumMap(SampleType.class);
    private final MediaFormatFactory mFormatFactory;
    private final BufferingMediaSourceAdapterFactory mBufferFactory;
    private final MediaPipelineFactory mPipelineFactory;
    private final MediaSystemSharedContext mContext;
    /**
     * Buffered duration each track should reach before playback starts.
     * needsMoreSamplesToStartPlaying caps it by the content look-ahead size.
     */
    private final TimeSpan mBufferedTimeRequiredToStart;
    /**
     * Buffered duration each track should keep while playing. It is the threshold for both
     * needsMoreSamplesToContinuePlaying and isOutOfSamples.
     */
    private final TimeSpan mBufferedTimeRequiredToContinue;
    private final MediaPipelineContext mMediaPipelineContext;
    /**
     * When false, getRendererBufferStats returns an empty list and no per-buffer statistics are
     * collected.
     */
    private final boolean mIsRendererBufferStatsEnabled;
    // Used to set the tick interval between the pipeline tasks
    private final int mTickIntervalMillis;
    /**
     * Passed to the pipeline factory for each pipeline. Whether the renderer runs its own tasks is
     * decided by asking the built pipelines, in arePipelinesSynchronous.
     */
    private final boolean mIsAsnycModeEnabled;
    /**
     * Decides in configureCodecs whether tunneled playback is attempted, and whether the audio
     * header is skipped as a standalone sample.
     */
    private final TunneledPlaybackEvaluator mTunneledPlaybackEvaluator;

    /**
     * Region last applied to the surface. It starts as the full-screen region and is returned by
     * getVideoRegion.
     */
    private VideoRegion mVideoRegion;
    /**
     * Remembered so VideoRegionUpdater can recompute the region for the same zoom level after a
     * layout change.
     */
    private PlaybackZoomLevel mCurrentZoomLevel;

    /**
     * Built in configureCodecs only when both pipelines are synchronous, and left null otherwise.
     * resume iterates it only in that same case.
     */
    private ImmutableList<PipelineTask> mPipelineTasks;
    /**
     * Not final because cleanupExistingSurface destroys the current instance and replaces it with
     * a fresh one.
     */
    private AndroidVideoSurface mSurfaceCreator;
    /**
     * Upper bound on how long createNewSurface blocks waiting for the asynchronous surface
     * creation callback.
     */
    private final TimeSpan mSurfaceCreationTimeout;
    /**
     * Runs the pipeline tasks and is also handed to each pipeline. dispose shuts it down, so a
     * renderer cannot be resumed after dispose.
     */
    private final ScheduledExecutorService mExecutor;
    /**
     * Defaults to the maximum so that, until configureCodecs sets it, the minimum in
     * needsMoreSamplesToStartPlaying picks the start threshold.
     */
    private TimeSpan mContentBufferLookAheadSize = TimeSpan.MAX_VALUE;
    /**
     * Null until configureDecryption succeeds. It is passed on every pipeline configure or surface
     * recreation and released in dispose.
     */
    private DrmCryptoSession mDrmCryptoSession = null;
    /**
     * Shared by both pipelines. Paused in pause, stopped in flush, and read for the current media
     * time while running.
     */
    private final MediaClock mMediaClock;
    private final boolean mIsDynamicVideoSurfaceResizeEnabled;
    /**
     * Extra dropped frames added per performance-data read when simulation is on. For example, 2
     * per read reports 6 extra drops after three reads.
     */
    private final int mNumSimulatedFrameDrops;
    private final boolean mIsFrameDropSimulationEnabled;
    /**
     * Grows on every getRendererPerformanceData call that reaches its try block while simulation
     * is enabled, and is never reset.
     */
    private int mSimulatedDroppedFrameAccumulatedCount = 0;
    private final MediaCodecDeviceCapabilityDetector mCapabilityDetector;

    private final DrmSession mDrmFramework;
    /**
     * Futures of the submitted pipeline tasks, grouped by the sample type of their pipeline. pause
     * waits on all of them; StopVideoPipelineTask waits only on the video ones.
     */
    private final Map<SampleType, List<Future<Void>>> mPipelineTaskFuturesMap = Maps.newEnumMap(SampleType.class);
    /**
     * Lock that serializes lifecycle, surface and restart/stop work. Java monitors are reentrant,
     * so nested synchronized calls on the same thread do not block.
     */
    private final Object mMutex = new Object();
    /**
     * Written from pipeline task threads and surface threads, and rethrown by checkRendererError.
     * It also carries the RENDERER_VIDEO_SURFACE_RECREATED signal with the position to seek to.
     */
    private volatile PlaybackException mLastRendererException;
    /**
     * Media time captured when pause stops the clock. It is reported while not running and used as
     * the last-resort audio restart position.
     */
    private long mCachedLastMediaTimeUs = 0;

    /**
     * Loop condition of every PipelineTask, read on executor threads. Clearing it in pause makes
     * all task loops exit after their current iteration.
     */
    private volatile boolean mIsRunning = false;
    /**
     * Taken from the video config. setHdrStatus is ignored unless it is set.
     */
    private volatile boolean mIsHdrEnabled = false;
    /**
     * Final decision from configureCodecs. When set, the video drain task is omitted and end of
     * stream is judged by audio alone.
     */
    private boolean mIsTunneledPlayback;
    private boolean mIsDisposed = false;

    /**
     * True while video has neither a real surface nor a dummy surface. Video tasks then exit,
     * video bitrate reads 0, performance data is empty and end of stream ignores video.
     */
    private volatile boolean mIsVideoPipelineInactive = false;

    private final boolean mIsVideoSurfaceHotSwapSupported;
    private final boolean mIsBackgroundAudioPlaybackSupported;
    private final boolean mIsDummyVideoSurfaceEnabled;
    private final boolean mUseBackgroundThreadForSurfaceCallbacks;

    /**
     * Taken from the rendering settings in configureOutputDisplay. Both this and hot-swap support
     * must be true for stopVideoPipeline and restartVideoPipelineWithNewSurface to do anything.
     */
    private boolean mIsVideoTrackRecreationEnabled;

    /**
     * Built once in the constructor from the hot-swap and background-audio flags, and returned
     * unchanged by getRendererCapabilities.
     */
    private final RendererCapabilities mRendererCapabilities;

    /**
     * Duration of the first submitted video sample in milliseconds, kept once. It is used as the
     * period of the background video buffer consumer.
     */
    private Long mVideoSampleDurationMillis = null;

    /**
     * Current output surface. It is shared with SurfaceCreationListener, which writes it from the
     * surface callback thread, hence the atomic holder.
     */
    private final AtomicReference<Surface> mSurfaceReference;
    /**
     * Single thread, used to run restart and stop tasks only when
     * mUseBackgroundThreadForSurfaceCallbacks is set; otherwise those tasks run inline.
     */
    private final ScheduledExecutorService mSurfaceCallbackExecutor; // allocate a background surface task thread
    /**
     * Once the renderer is disposed, the runnable shuts its own executor down on its next run.
     */
    private final Runnable mVideoBufferConsumer; // runnable that consumes video samples while the video pipeline is inactive

    /**
     * Created lazily the first time video is deactivated with background audio support, reused
     * afterwards, and set back to null by the consumer after dispose.
     */
    private ScheduledExecutorService mVideoBufferConsumerExecutor;
    /**
     * Scheduled by StopVideoPipelineTask and cancelled by RestartVideoPipelineTask when video
     * becomes active again.
     */
    private ScheduledFuture mVideoBufferConsumerFuture;

    /**
     * Created at most once, in createDummySurface, and released in dispose. When present, losing
     * the real surface redirects video here instead of deactivating it.
     */
    @Nullable private Surface mDummySurface = null;

    /**
     * After the first configureOutputDisplay, a later call restarts the video pipeline on the new
     * surface even when no old surface had to be cleaned up.
     */
    private boolean mIsOutputDisplayConfiguredOnce = false;

    /**
     * Takes every collaborator explicitly. The injected public constructor fills these arguments
     * from configuration singletons.
     */
    MediaCodecRenderer(@Nonnull final AndroidVideoSurface surface,
                       @Nonnull final MediaClock mediaClock,
                       @Nonnull final ScheduledExecutorService executor,
                       @Nonnull final ZoomCalculator zoomCalculator,
                       @Nonnull final DrmSession drmFramework,
                       @Nonnull final MediaFormatFactory mediaFormatFactory,
                       @Nonnull final BufferingMediaSourceAdapterFactory bufferFactory,
                       @Nonnull final MediaPipelineFactory pipelineFactory,
                       @Nonnull final TimeSpan bufferedTimeRequiredToStart,
                       @Nonnull final TimeSpan bufferedTimeRequiredToContinue,
                       final boolean enableRendererBufferStats,
                       @Nonnull final MediaSystemSharedContext context,
                       @Nonnull final MediaPipelineContext mediaPipelineContext,
                       @Nonnull final MediaDefaultConfiguration mediaDefaultConfiguration,
                       @Nonnull final TimeSpan surfaceCreationTimeout,
                       @Nonnull final TunneledPlaybackEvaluator tunneledPlaybackEvaluator,
                       @Nonnull final MediaCodecDeviceCapabilityDetector capabilityDetector,
                       final boolean enableFrameDropSimulation,
                       final int numSimulatedFrameDrops,
                       final boolean isVideoSurfaceHotSwapSupported,
                       final boolean isBackgroundAudioPlaybackSupported,
                       final boolean isDummyVideoSurfaceEnabled,
                       final boolean useBackgroundThreadForSurfaceCallbacks) {
        mSurfaceCreator = Preconditions.checkNotNull(surface, "surfaceCreator");
        mMediaClock = Preconditions.checkNotNull(mediaClock, "mediaClock");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mZoomCalculator = Preconditions.checkNotNull(zoomCalculator, "zoomCalculator");
        mDrmFramework = Preconditions.checkNotNull(drmFramework, "drmFramework");
        mFormatFactory = Preconditions.checkNotNull(mediaFormatFactory, "mediaFormatFactory");
        mBufferFactory = Preconditions.checkNotNull(bufferFactory, "bufferFactory");
        mPipelineFactory = Preconditions.checkNotNull(pipelineFactory, "pipelineFactory");
        mBufferedTimeRequiredToStart = Preconditions.checkNotNull(bufferedTimeRequiredToStart, "timeRequiredToStart");
        mBufferedTimeRequiredToContinue = Preconditions.checkNotNull(bufferedTimeRequiredToContinue, "timeRequiredToContinue");
        mIsRendererBufferStatsEnabled = enableRendererBufferStats;
        mContext = Preconditions.checkNotNull(context, "context");
        mMediaPipelineContext = Preconditions.checkNotNull(mediaPipelineContext, "mediaPipelineContext");

        Preconditions.checkNotNull(mediaDefaultConfiguration, "mediaDefaultConfiguration");
        // The tick interval is the sleep between pipeline task iterations and the fallback
        // consumer period. scheduleAtFixedRate rejects a non-positive period, so zero is refused
        // here.
        Preconditions.checkState(mediaDefaultConfiguration.getTickIntervalMillis() > 0, "Tick interval cannot be non positive");
        mTickIntervalMillis = mediaDefaultConfiguration.getTickIntervalMillis();
        mIsAsnycModeEnabled = mediaDefaultConfiguration.isAsynchronousModeEnabled();
        // Before any zoom is chosen, the region covers the screen at the native zoom level.
        mVideoRegion = mZoomCalculator.getVideoRegionForScreenSize();
        mCurrentZoomLevel = PlaybackZoomLevel.NATIVE;
        mSurfaceCreationTimeout = Preconditions.checkNotNull(surfaceCreationTimeout, "surfaceCreationTimeout");
        mIsDynamicVideoSurfaceResizeEnabled = mediaDefaultConfiguration.isDynamicVideoSurfaceResizeEnabled();
        mTunneledPlaybackEvaluator = Preconditions.checkNotNull(tunneledPlaybackEvaluator, "tunneledPlaybackEvaluator");
        mCapabilityDetector = Preconditions.checkNotNull(capabilityDetector, "capabilityDetector");
        mIsFrameDropSimulationEnabled = enableFrameDropSimulation;
        mNumSimulatedFrameDrops = numSimulatedFrameDrops;
        mIsVideoSurfaceHotSwapSupported = isVideoSurfaceHotSwapSupported;
        mIsBackgroundAudioPlaybackSupported = isBackgroundAudioPlaybackSupported;
        mIsDummyVideoSurfaceEnabled = isDummyVideoSurfaceEnabled;
        mUseBackgroundThreadForSurfaceCallbacks = useBackgroundThreadForSurfaceCallbacks;
        // Only the hot-swap and background-audio flags vary; the other two arguments are fixed at
        // true.
        mRendererCapabilities = new RendererCapabilities(true, isVideoSurfaceHotSwapSupported, isBackgroundAudioPlaybackSupported, true);

        // Starts empty; it is filled by ATTACH mode or by the creation listener in CREATE mode.
        mSurfaceReference = new AtomicReference<>(null);
        // A pool of one thread, so restart and stop tasks run one after another in submission
        // order. The idle thread may expire after one second.
        mSurfaceCallbackExecutor =
                ScheduledExecutorBuilder.newBuilderFor(SurfaceCreationListener.class)
                        .withProfilerTraceLevel(Profiler.TraceLevel.VERBOSE)
                        .withFixedThreadPoolSize(1)
                        .allowCoreThreadExpiry(1, TimeUnit.SECONDS)
                        .build();

        // Each run advances past one video sample, but only while video is inactive, the renderer
        // is running and a video track exists. This keeps the video buffer draining when no
        // decoder reads it.
        this.mVideoBufferConsumer = new Runnable() {
            @Override
            public void run() {
                // After dispose, the runnable shuts its own executor down and clears the field, so
                // no further scheduled runs occur.
                if (mIsDisposed) {
                    // Unsubscribe
                    mVideoBufferConsumerExecutor.shutdown();
                    mVideoBufferConsumerExecutor = null;
                    return;
                }
                final MediaTrackData videoTrack = mTracks.get(SampleType.VIDEO_SAMPLE);
                if (mIsVideoPipelineInactive && mIsRunning && videoTrack != null) {
                    final MediaSource videoTrackBuffer = videoTrack.mBuffer;
                    // An empty buffer is left untouched; the next scheduled run tries again.
                    if (videoTrackBuffer.hasNext()) {
                        videoTrackBuffer.advance();
                    }
                }
            }
        };
    }

    /**
     * The pool has 7 threads when asynchronous mode is enabled, else 4. Four covers the at most
     * four pipeline tasks that resume submits in synchronous mode.
     */
    @Inject
    public MediaCodecRenderer(@Nonnull final MediaSystemSharedContext context,
                              @Nonnull final DrmFramework drmFramework,
                              @Nonnull final MediaCodecDeviceCapabilityDetector capabilityDetector) {
        this(new AndroidVideoSurface(context.getAppContext()),
                new MediaClock(),
                ScheduledExecutorBuilder.newBuilderFor(MediaCodecRenderer.class)
                        .withProfilerTraceLevel(Profiler.TraceLevel.VERBOSE)
                        .withFixedThreadPoolSize(MediaDefaultConfiguration.getInstance().isAsynchronousModeEnabled() ? 7 : 4)
                        .withThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)
                        .allowCoreThreadExpiry(100, TimeUnit.MILLISECONDS)
                        .build(),
                new ZoomCalculator(context.getDeviceConfiguration()),
                CastUtils.castTo(drmFramework, DrmSession.class),
                new MediaFormatFactory(capabilityDetector),
                BufferingMediaSourceAdapterFactory.getInstance(),
                MediaPipelineFactory.getInstance(),
                PlaybackConfig.INSTANCE.getRequiredNativeBufferForStartPlayback(),
                PlaybackConfig.INSTANCE.getRequiredNativeBufferForContinuePlayback(),
                PlaybackConfig.INSTANCE.isRendererBufferStatsEnabled(),
                context,
                new MediaPipelineContext(),
                MediaDefaultConfiguration.getInstance(),
                PlaybackConfig.INSTANCE.getPlayerSurfaceTerminateTimeout(),
                new TunneledPlaybackEvaluator(capabilityDetector, DeviceResources.getInstance()),
                capabilityDetector,
                MediaDefaultConfiguration.getInstance().isFrameDropSimulationEnabled(),
                MediaDefaultConfiguration.getInstance().getNumSimulatedFrameDrops(),
                MediaDefaultConfiguration.getInstance().isVideoSurfaceHotSwapSupported(),
                MediaDefaultConfiguration.getInstance().isBackgroundAudioPlaybackSupported(),
                MediaDefaultConfiguration.getInstance().isDummySurfaceEnabled(),
                MediaDefaultConfiguration.getInstance().useBackgroundThreadForSurfaceCallbacks());
    }

    /**
     * Only clears a previously recorded renderer error. The asset, URL and encryption arguments
     * are not used, and the result is always 1.
     */
    @Override
    public int initialize(final String assetId, final String playbackUrl, final boolean isCencEncrypted) {
        mLastRendererException = null;
        return 1;
    }

    /**
     * Must run before resume. It builds formats, decides on tunneling, creates a source and
     * pipeline per track, and prepares tasks for synchronous pipelines. The third argument is
     * ignored, and the result is always 1.
     */
    @Override
    public int configureCodecs(
            @Nonnull final VideoConfig videoConfig,
            @Nonnull final AudioConfig audioConfig,
            final boolean ignored,
            @Nonnull final TimeSpan contentBufferLookAheadSize) throws PlaybackException {
        mContentBufferLookAheadSize = Preconditions.checkNotNull(contentBufferLookAheadSize, "mContentBufferLookAheadSize");
        mIsHdrEnabled = videoConfig.isHdrEnabled();

        final MediaFormat videoFormat = mFormatFactory.newVideoFormat(videoConfig);
        final MediaFormat audioFormat = mFormatFactory.newAudioFormat(audioConfig);

        // This first answer may still be revoked below if no audio session id can be obtained.
        mIsTunneledPlayback = mTunneledPlaybackEvaluator.evaluateTunneledPlaybackCapability(videoConfig, videoFormat);

        final MediaSource videoSource =
                mBufferFactory.newMediaSource(
                        videoFormat,
                        false, // don't fix audio header for video
                        new VideoTrackAdapter(videoConfig.getFourCC()));

        // A null id means non-tunneled playback. When an id exists, the same one is passed to both
        // pipelines.
        final Integer audioSessionId;
        if (mIsTunneledPlayback) {
            // If the session id cannot be generated, playback falls back to non-tunneled mode.
            audioSessionId = generateAudioSessionId();
            mIsTunneledPlayback = audioSessionId != null;
        } else {
            audioSessionId = null;
        }

        // Computed after the final tunneling decision, so a fallback to non-tunneled mode is
        // reflected here.
        final boolean skipSendingAudioHeaderAsStandaloneBuffer =
                mTunneledPlaybackEvaluator.shouldSkipSendingAudioTrackHeaderAsStandaloneSample(mIsTunneledPlayback, audioFormat);

        final MediaPipeline videoPipeline =
                mPipelineFactory.newMediaPipeline(
                        videoSource,
                        mContext,
                        mMediaClock,
                        mMediaPipelineContext,
                        mSurfaceCreator,
                        false, /* audioPipeline */
                        videoConfig,
                        audioSessionId,
                        mExecutor,
                        mIsAsnycModeEnabled,
                        mCapabilityDetector);
        // Iteration over mTracks follows the SampleType declaration order, not the order in which
        // entries are put.
        mTracks.put(SampleType.VIDEO_SAMPLE, new MediaTrackData(videoFormat, videoSource, videoPipeline));
        final MediaSource audioSource =
                mBufferFactory.newMediaSource(
                        audioFormat,
                        skipSendingAudioHeaderAsStandaloneBuffer,
                        new AudioTrackAdapter());

        final MediaPipeline audioPipeline =
                mPipelineFactory.newMediaPipeline(
                        audioSource,
                        mContext,
                        mMediaClock,
                        mMediaPipelineContext,
                        mSurfaceCreator,
                        true, /* audioPipeline */
                        videoConfig,
                        audioSessionId,
                        mExecutor,
                        mIsAsnycModeEnabled,
                        mCapabilityDetector);
        mTracks.put(SampleType.AUDIO_SAMPLE, new MediaTrackData(audioFormat, audioSource, audioPipeline));

        // Every sample type gets an empty list, so resume, pause and StopVideoPipelineTask can
        // look a list up without null checks.
        for (final SampleType sampleType : SampleType.values()) {
            mPipelineTaskFuturesMap.put(sampleType, new ArrayList<>());
        }

        // Threads will be created only when pipeline is synchronous
        if (arePipelinesSynchronous()) {
            // Built once per configureCodecs and reused by every later resume.
            mPipelineTasks = constructMediaPipelineTasks(videoPipeline, audioPipeline, mIsTunneledPlayback);
        }

        // The resolution is used by the zoom calculator when it computes regions for later zoom
        // levels.
        mZoomCalculator.setVideoResolution(videoConfig.getVideoResolution());
        return 1;
    }

    /**
     * Returns null, leading the caller to non-tunneled playback, when the audio service is
     * unavailable or session id generation reports AudioManager.ERROR.
     */
    @Nullable private Integer generateAudioSessionId() {
        final Integer audioSessionId;
        final AudioManager audioManager = (AudioManager) this.mContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            final int generatedAudioSessionId = audioManager.generateAudioSessionId();
            if (generatedAudioSessionId != AudioManager.ERROR) {
                audioSessionId = generatedAudioSessionId;
                DLog.logf("Configuring renderer for tunneled playback with audioSessionId %d", audioSessionId);
            } else {
                audioSessionId = null;
                DLog.warnf("Configuring renderer for non-tunneled playback, failed to generate audio session id");
            }
        } else {
            audioSessionId = null;
            DLog.warnf("Configuring renderer for non-tunneled playback,failed to get audio manager service");
        }
        return audioSessionId;
    }

    /**
     * Builds tasks in this order: audio drain, audio feed, video feed, then video drain unless
     * tunneled. So non-tunneled playback yields four tasks and tunneled playback three. Each task
     * later becomes one looping future in resume.
     */
    ImmutableList<PipelineTask> constructMediaPipelineTasks(@Nonnull MediaPipeline videoPipeline,
                                                            @Nonnull MediaPipeline audioPipeline,
                                                            boolean isTunneledPlayback) {
        final ImmutableList.Builder<PipelineTask> pipelineTasksBuilder = new ImmutableList.Builder<>();
        pipelineTasksBuilder.add(new PipelineTask(audioPipeline, PipelineTaskType.DRAIN));
        pipelineTasksBuilder.add(new PipelineTask(audioPipeline, PipelineTaskType.FEED));
        pipelineTasksBuilder.add(new PipelineTask(videoPipeline, PipelineTaskType.FEED));
        if (isTunneledPlayback) {
            DLog.logf("TunnelMode has 3 pipelineTasks: audioFeed, audioDrain, videoFeed");
        } else {
            pipelineTasksBuilder.add(new PipelineTask(videoPipeline, PipelineTaskType.DRAIN));
        }
        return pipelineTasksBuilder.build();
    }

    /**
     * A no-op unless the configured video was HDR and a video track exists.
     */
    @Override
    public void setHdrStatus(final boolean hdrStatus) {
        MediaTrackData videoTrack = mTracks.get(SampleType.VIDEO_SAMPLE);
        if (mIsHdrEnabled && videoTrack != null) {
            videoTrack.mPipeline.setHdrStatus(hdrStatus);
        }
    }

    /**
     * Builds one JSON object per track, keyed "audio" or "video" with that pipeline's codec info,
     * then appends the DRM object. Before configureCodecs only the DRM object is present. A JSON
     * error leaves whatever was added so far.
     */
    @Nonnull
    @Override
    public String getCodecInfo() {
        final JSONArray codecInfo = new JSONArray();
        // Iterate over all track pipelines and add their codec info to the final codec
        try {
            for (final MediaTrackData trackData : mTracks.values()) {
                final JSONObject trackCodecInfo = new JSONObject();
                trackCodecInfo.put(trackData.mPipeline.isAudioPipeline() ? "audio" : "video", trackData.mPipeline.getCodecInfo());
                codecInfo.put(trackCodecInfo);
            }
            codecInfo.put(getDrmInfo());
        } catch (final JSONException e) {
            DLog.warnf("Unable to format JSON array at MediaCodecRenderer.getCodecInfo");
        }
        return codecInfo.toString();
    }

    @Nonnull
    @Override
    public String getRendererDebugInfo() {
        return mMediaPipelineContext.getRendererDebugTracker().getRendererDebugInfo();
    }

    /**
     * Zero is accepted and negative gains are rejected. Without an audio track the call does
     * nothing.
     */
    @Override
    public void setVolume(final float gainMultiplier) {
        Preconditions.checkArgument(gainMultiplier >= 0.0f, "volume gain cannot be negative.");

        final MediaTrackData audioTrackData = mTracks.get(SampleType.AUDIO_SAMPLE);
        if (audioTrackData != null) {
            audioTrackData.mPipeline.setVolume(gainMultiplier);
        }
    }

    /**
     * The same rate goes to every track so audio and video stay at matching speed. Zero and
     * negative rates are rejected.
     */
    @Override
    public void setPlaybackSpeed(
            @Positive final float rate) {
        Preconditions.checkArgument(rate > 0.0f, "Playback speed must be positive.");
        for (final MediaTrackData track : mTracks.values()) {
            track.mPipeline.setPlaybackSpeed(rate);
        }
    }

    /**
     * Produces a single entry: the name of the current DRM scheme mapped to the name of its
     * security level, wrapped under "drmInfo". A JSON error yields an empty object.
     */
    @Nonnull
    private JSONObject getDrmInfo() {
        final JSONObject drmInfo = new JSONObject();
        try {
            final JSONObject inner = new JSONObject();
            inner.put(mDrmFramework.getCurrentDrmScheme().name(), mDrmFramework.getDrmSecurityLevel().name());
            drmInfo.put("drmInfo", inner);
        } catch (final JSONException e) {
            DLog.warnf("Unable to format JSON at MediaCodecRenderer.getDrmInfo");
        }
        return drmInfo;
    }

    /**
     * Opens the crypto session that resume passes to each pipeline, so it must run before resume
     * for encrypted content. DRM licensing failures are rethrown as PlaybackException.
     */
    @Override
    public void configureDecryption(final byte[] encryptionKey,
                                    @Nullable final byte[] initialIV,
                                    @Nullable final byte[] keySetId,
                                    @Nullable final String playbackStartPositionMediaTimeMs,
                                    @Nonnull final DrmScheme drmScheme) throws PlaybackException {
        Preconditions.checkNotNull(encryptionKey, "encryptionInitData");
        try {
            mDrmCryptoSession = mDrmFramework.openDrmCryptoSession(encryptionKey, initialIV, keySetId, playbackStartPositionMediaTimeMs, drmScheme);
        } catch (final DrmLicensingException e) {
            throw new PlaybackException(e);
        }
    }

    /**
     * Everything runs under mMutex. The dummy surface is prepared, any old surface is torn down,
     * and then the requested mode is applied. Unknown modes throw after the old surface is already
     * cleaned up.
     */
    @Override
    public void configureOutputDisplay(@Nonnull final VideoRenderingSettings settings) throws PlaybackException {
        synchronized (mMutex) {
            Preconditions.checkNotNull(settings, "settings");
            mIsVideoTrackRecreationEnabled = settings.isVideoTrackRecreationEnabled();
            // Created before cleanup so the stop step below can move video onto the dummy surface
            // instead of deactivating it.
            createDummySurface();
            final SurfaceHandlingMode surfaceHandlingMode = Preconditions.checkNotNull(settings.getSurfaceHandlingMode(), "mode");
            // True when a surface was torn down. AUDIO_ONLY always tears down; the other modes do
            // so only if a surface existed.
            final boolean hasCleanedUpOldSurface = cleanupExistingSurface(surfaceHandlingMode);

            switch (surfaceHandlingMode) {
                case CREATE:
                    createNewSurface(settings);
                    // Case: on the first call with nothing to clean up, no restart happens, and
                    // resume later configures the video pipeline with the new surface. Case: on
                    // any later call, the running video pipeline is moved onto the new surface.
                    if (hasCleanedUpOldSurface || mIsOutputDisplayConfiguredOnce) {
                        restartVideoPipelineWithNewSurface(mSurfaceReference.get());
                    }
                    break;
                case ATTACH:
                    final Surface surface = Preconditions.checkNotNull(
                            settings.getSurface(), "Nonnull surface must be provided in ATTACH mode");
                    // An invalid caller-supplied surface is rejected before it is stored.
                    if (!surface.isValid()) {
                        throw new PlaybackException(
                                PlaybackError.RENDERER_INITIALIZE_INVALID_SURFACE,
                                "MediaCodecRenderer: Provided surface is not valid!");
                    }
                    mSurfaceReference.set(surface);
                    if (hasCleanedUpOldSurface || mIsOutputDisplayConfiguredOnce) {
                        restartVideoPipelineWithNewSurface(mSurfaceReference.get());
                    }
                    break;
                case AUDIO_ONLY:
                    break; // Nothing to do. The old surface has been cleaned up and the audio renderer would not use the new null surface.
                default:
                    throw new PlaybackException(String.format(Locale.US, "Unknown surface handling mode %s", surfaceHandlingMode));
            }

            // Set even in AUDIO_ONLY mode, so a following CREATE or ATTACH call restarts the video
            // pipeline.
            mIsOutputDisplayConfiguredOnce = true;
        }
    }

    /**
     * Makes the next configureOutputDisplay behave like a first call, with no restart and no
     * stored surface. It does not take mMutex.
     */
    void resetOutputDisplayConfigured() {
        mIsOutputDisplayConfiguredOnce = false;
        mSurfaceReference.set(null);
    }

    /**
     * Attempted only when enabled and not already created. A failure is logged and leaves
     * mDummySurface null, so losing the real surface later deactivates video instead.
     */
    private void createDummySurface() {
        synchronized (mMutex) {
            if (mIsDummyVideoSurfaceEnabled && mDummySurface == null) {
                try {
                    final Stopwatch stopwatch = Stopwatch.createStarted();
                    // A secure dummy surface is requested exactly when the DRM security level is
                    // LEVEL_1.
                    mDummySurface = DummySurface.newInstanceV17(mContext.getAppContext(), mDrmFramework.getDrmSecurityLevel() == DrmSecurityLevel.LEVEL_1);
                    DLog.logf("MediaCodecRenderer created dummy surface %s took %s ms", mDummySurface, stopwatch.elapsed(TimeUnit.MILLISECONDS));
                } catch (Exception e) {
                    // Without a dummy surface we proceed with a null surface.
                    DLog.errorf("MediaCodecRenderer failed to create dummy surface %s", e);
                }
            }
        }
    }

    /**
     * Stops video before destroying the surface creator, then installs a fresh creator. When stop
     * runs on the background executor it needs mMutex, so it only executes after
     * configureOutputDisplay releases the lock.
     */
    private boolean cleanupExistingSurface(@Nonnull final SurfaceHandlingMode surfaceHandlingMode) {
        synchronized (mMutex) {
            if (surfaceHandlingMode == SurfaceHandlingMode.AUDIO_ONLY || mSurfaceReference.get() != null) {
                stopVideoPipeline();
                mSurfaceCreator.unregisterListener();
                mSurfaceCreator.destroy();
                mSurfaceReference.set(null);
                mSurfaceCreator = new AndroidVideoSurface(mContext.getAppContext());
                return true;
            }
        }
        return false;
    }

    /**
     * Requires CREATE mode and a parent view. It moves the layout listener to the new parent,
     * starts asynchronous creation and blocks until the listener reports. The result is validated,
     * then the zoom region is applied.
     */
    private void createNewSurface(@Nonnull final VideoRenderingSettings settings) throws PlaybackException {
        synchronized (mMutex) {
            Preconditions.checkState(
                    settings.getSurfaceHandlingMode() == SurfaceHandlingMode.CREATE, "Only CREATE mode can be be used to create a surface");
            // Detaching from the previous parent stops its layout changes from resizing the new
            // surface.
            if (mParentViewGroup != null && mVideoRegionUpdater != null) {
                mParentViewGroup.removeOnLayoutChangeListener(mVideoRegionUpdater);
            }
            mParentViewGroup = Preconditions.checkNotNull(settings.getParentView(), "Nonnull parentView must be provided in CREATE mode");
            if (mIsDynamicVideoSurfaceResizeEnabled) {
                mZoomCalculator.setParentLayoutOverride(mParentViewGroup);
                mVideoRegionUpdater = new VideoRegionUpdater();
                mParentViewGroup.addOnLayoutChangeListener(mVideoRegionUpdater);
            }

            // Count of one, released by the listener's first created or destroyed callback,
            // whichever comes first.
            final CountDownLatch configureOutputDisplayLatch = new CountDownLatch(1);
            final SurfaceCreationListener surfaceCreationListener = new SurfaceCreationListener(configureOutputDisplayLatch, mSurfaceReference);
            mSurfaceCreator.createAsync(mParentViewGroup,
                    surfaceCreationListener,
                    settings.isMediaOverlay(),
                    settings.getSystemUIFlags());

            try {
                //Wait for surface to be created and its holder to become available transferring the reference of the surface along to the caller.
                if (!configureOutputDisplayLatch.await(mSurfaceCreationTimeout.getTotalMilliseconds(), TimeUnit.MILLISECONDS)) {
                    throw new PlaybackException(
                            PlaybackError.RENDERER_INITIALIZE_TIMEOUT,
                            "MediaCodecRenderer: Creating SurfaceView timed out!");
                }
            } catch (final InterruptedException ex) {
                throw new PlaybackException(
                        PlaybackError.RENDERER_INITIALIZE_FAILED,
                        "MediaCodecRenderer: Create SurfaceView was interrupted!");
            }
            // Null here means the first callback was onDestroyed, which clears the reference
            // before releasing the latch.
            final Surface surface = mSurfaceReference.get();
            if (surface == null) {
                throw new PlaybackException(
                        PlaybackError.RENDERER_INITIALIZE_FAILED,
                        String.format(
                                "MediaCodecRenderer: Failed to create surface within %s seconds!",
                                mSurfaceCreationTimeout));
            }
            if (!surface.isValid()) {
                throw new PlaybackException(
                        PlaybackError.RENDERER_INITIALIZE_INVALID_SURFACE,
                        "MediaCodecRenderer: Surface is not valid!");
            }
            // The zoom level from the settings is stored, and its region sizes the new surface.
            mCurrentZoomLevel = settings.getPlaybackZoomLevel();
            onVideoRegionChanged(mZoomCalculator.getVideoRegion(mCurrentZoomLevel));
        }
    }

    /**
     * Does nothing unless video track recreation and surface hot swap are both enabled. The task
     * runs on the surface callback thread when so configured, otherwise on the caller's thread.
     */
    public void restartVideoPipelineWithNewSurface(@Nonnull final Surface surface) {
        if (mIsVideoTrackRecreationEnabled && mIsVideoSurfaceHotSwapSupported) {
            final RestartVideoPipelineTask restartVideoPipelineTask = new RestartVideoPipelineTask(surface);
            if (mUseBackgroundThreadForSurfaceCallbacks) {
                mSurfaceCallbackExecutor.execute(restartVideoPipelineTask);
            } else {
                restartVideoPipelineTask.run();
            }
        }
    }

    /**
     * Subject to the same gating and threading as restartVideoPipelineWithNewSurface.
     */
    public void stopVideoPipeline() {
        if (mIsVideoTrackRecreationEnabled && mIsVideoSurfaceHotSwapSupported) {
            final StopVideoPipelineTask stopVideoPipelineTask = new StopVideoPipelineTask();
            if (mUseBackgroundThreadForSurfaceCallbacks) {
                mSurfaceCallbackExecutor.execute(stopVideoPipelineTask);
            } else {
                stopVideoPipelineTask.run();
            }
        }
    }

    /**
     * While running, returns the clock's current time. When paused, returns the audio pipeline's
     * next buffered time if it is configured, otherwise the time cached at pause. Callers already
     * holding mMutex re-enter the lock without blocking.
     */
    private long getAudioTrackRestartPositionUs() {
        synchronized (mMutex) {
            final long restartPositionUs;
            if (mIsRunning) {
                restartPositionUs = mMediaClock.getCurrentMediaTimeUs();
            } else {
                final MediaTrackData audioTrackData = mTracks.get(SampleType.AUDIO_SAMPLE);
                if (audioTrackData != null && !audioTrackData.mPipeline.isUnconfigured()) {
                    restartPositionUs = audioTrackData.mPipeline.getNextBufferedPresentationTimeUs();
                } else {
                    restartPositionUs = mCachedLastMediaTimeUs;
                }
            }
            return restartPositionUs;
        }
    }

    /**
     * Returns early if already running. It configures the pipelines, starts the clock if needed,
     * starts both pipelines, then submits tasks when the pipelines are synchronous.
     */
    @Override
    public void resume() throws PlaybackException {
        synchronized (mMutex) {
            if (mIsRunning) {
                // Already in started state.
                return;
            }

            final MediaTrackData audioTrackData = mTracks.get(SampleType.AUDIO_SAMPLE);
            if (audioTrackData != null) {
                audioTrackData.mPipeline.configure(audioTrackData.mFormat, mSurfaceReference.get(), mDrmCryptoSession);
            }
            final MediaTrackData videoTrackData = mTracks.get(SampleType.VIDEO_SAMPLE);
            if (videoTrackData != null) {
                final Surface surface = mSurfaceReference.get();
                // Without a valid surface, for example after AUDIO_ONLY, the video pipeline is
                // started without configuration and later surface restarts handle it.
                if (surface != null && surface.isValid()) {
                    videoTrackData.mPipeline.configure(videoTrackData.mFormat, mSurfaceReference.get(), mDrmCryptoSession);
                }
            }

            // The starting time is computed, and the audio time source handed to the clock, before
            // the clock starts. A clock that is already started keeps its current time.
            final long startingMediaTime = findStartingMediaTime(audioTrackData);
            if (!mMediaClock.isStarted()) {
                mMediaClock.start(startingMediaTime);
            }

            //Start each pipeline
            if (audioTrackData != null) {
                audioTrackData.mPipeline.start();
            }
            if (videoTrackData != null) {
                videoTrackData.mPipeline.start();
            }

            //Start pipeline tasks
            mIsRunning = true;
            if (arePipelinesSynchronous()) {
                //Clean up the previous run pipeline futures if any and start fresh futures for a new run.
                for (final List<Future<Void>> futures : mPipelineTaskFuturesMap.values()) {
                    futures.clear();
                }

                // Each task becomes one future, filed under its pipeline's sample type so the
                // video ones can be waited on separately.
                for (final PipelineTask task : mPipelineTasks) {
                    final List<Future<Void>> futures = mPipelineTaskFuturesMap.get(task.getSampleType());
                    final Future<Void> future = mExecutor.submit(task);
                    futures.add(future);
                }
            }
        }
    }

    /**
     * Pauses the clock and caches its time, clears the running flag so task loops exit, and waits
     * for every task before stopping the pipelines. This keeps tasks from touching a pipeline
     * while it stops.
     */
    @Override
    public void pause() {
        synchronized (mMutex) {
            mCachedLastMediaTimeUs = mMediaClock.pause();
            mIsRunning = false;
            // Wait for each task complete It's safe to call Future.get() multiple time for the same future
            if (arePipelinesSynchronous()) {
                for (final List<Future<Void>> futures : mPipelineTaskFuturesMap.values()) {
                    for (final Future<Void> future : futures) {
                        try {
                            future.get();
                        } catch (final InterruptedException | ExecutionException e) {
                            DLog.warnf("Unexpected exception waiting for pipeline task to finish: %s", e);
                        }
                    }
                }
            }

            //Pause each pipeline
            for (final MediaTrackData trackData : mTracks.values()) {
                trackData.mPipeline.stop();
            }
        }
    }

    /**
     * Audio must have rendered its end of stream. Video is also required unless playback is
     * tunneled or video is inactive. The audio entry is dereferenced directly, so configureCodecs
     * must have run.
     */
    @Override
    public boolean haveStreamsReachedEnd() {
        final MediaTrackData audioTrack = mTracks.get(SampleType.AUDIO_SAMPLE);
        final boolean hasRenderedEndOfAudioStream = audioTrack.mPipeline.hasRenderedEndOfStream();
        if (mIsTunneledPlayback || mIsVideoPipelineInactive) {
            return hasRenderedEndOfAudioStream;
        } else {
            final MediaTrackData videoTrack = mTracks.get(SampleType.VIDEO_SAMPLE);
            return hasRenderedEndOfAudioStream && videoTrack.mPipeline.hasRenderedEndOfStream();
        }
    }

    /**
     * Stops the clock, then flushes each pipeline and its source buffer. The running flag is left
     * as it is.
     */
    @Override
    public void flush() throws PlaybackException {
        synchronized (mMutex) {
            mMediaClock.stop();
            for (final MediaTrackData trackData : mTracks.values()) {
                trackData.mPipeline.flush();
                trackData.mBuffer.flush();
            }
        }
    }

    /**
     * Reports the live clock while running and the paused time otherwise. For example, 1,500,000
     * us becomes 1,500,000,000 ns.
     */
    @Override
    public long getLastRenderedTimeStampInNanos() {
        final long mediaTimeUs;
        if (mIsRunning) {
            mediaTimeUs = mMediaClock.getCurrentMediaTimeUs();
        } else {
            mediaTimeUs = mCachedLastMediaTimeUs;
        }
        return TimeUnit.MICROSECONDS.toNanos(mediaTimeUs);
    }

    /**
     * Pauses first so tasks are joined before pipelines and buffers are released. It then clears
     * tracks, releases the crypto session, detaches the layout listener and sets mIsDisposed.
     * Finally it destroys surfaces and shuts the executor down. The argument is ignored.
     */
    @Override
    public void dispose(final boolean ignore) {
        synchronized (mMutex) {
            pause();
            for (final MediaTrackData trackData : mTracks.values()) {
                trackData.mPipeline.release();
                trackData.mBuffer.dispose();
            }
            mTracks.clear();
            if (mDrmCryptoSession != null) {
                mDrmCryptoSession.release();
            }
            if (mParentViewGroup != null && mVideoRegionUpdater != null) {
                mParentViewGroup.removeOnLayoutChangeListener(mVideoRegionUpdater);
                mParentViewGroup = null;
            }

            // From here on, restart and stop tasks, surface callbacks and the video buffer
            // consumer see the renderer as disposed.
            mIsDisposed = true;

            mSurfaceCreator.destroy();

            if (mDummySurface != null) {
                DLog.logf("MediaCodecRenderer release dummy surface %s", mDummySurface);
                mDummySurface.release();
            }

            mExecutor.shutdown();
        }
    }

    @Override
    public void submitSample(final SampleHolder sampleHolder) throws PlaybackException {
        // Samples of a type with no track, for example before configureCodecs, are dropped
        // silently.
        final MediaTrackData track = mTracks.get(sampleHolder.getType());
        if (track == null) {
            return;
        }
        track.mBuffer.submitSample(sampleHolder);

        // Only the first video sample's duration is kept, truncated from ns to ms. For example,
        // 33,366,666 ns becomes 33 ms.
        if (sampleHolder.getType() == SampleType.VIDEO_SAMPLE && mVideoSampleDurationMillis == null) {
            mVideoSampleDurationMillis = TimeUnit.NANOSECONDS.toMillis(sampleHolder.getDuration());
        }
    }

    @Override
    public long getLastTimeStampPassedToRendererInNanos(@Nonnull final SampleType sampleType) {
        final MediaTrackData track = mTracks.get(sampleType);
        if (track == null) {
            return 0;
        }
        // Negative values from the buffer are reported as 0.
        return Math.max(track.mBuffer.getLastSubmittedTimeInNanos(), 0);
    }

    /**
     * Returns null when neither track can take more, or the only type that can. When both can,
     * returns the one whose last submitted timestamp is behind, audio on a tie. For example, audio
     * at 2.0 s and video at 1.9 s gives video.
     */
    @Nullable
    @Override
    public SampleType getRequiredNextSampleType() {
        final boolean video = hasSpaceForMoreSamples(SampleType.VIDEO_SAMPLE);
        final boolean audio = hasSpaceForMoreSamples(SampleType.AUDIO_SAMPLE);
        if (!video && !audio) {
            return null;
        } else if (!audio) {
            return SampleType.VIDEO_SAMPLE;
        } else if (!video) {
            return SampleType.AUDIO_SAMPLE;
        }
        return
                getLastTimeStampPassedToRendererInNanos(SampleType.AUDIO_SAMPLE) <= getLastTimeStampPassedToRendererInNanos(SampleType.VIDEO_SAMPLE) ?
                        SampleType.AUDIO_SAMPLE : SampleType.VIDEO_SAMPLE;
    }

    /**
     * The threshold is the smaller of the start requirement and the look-ahead size. For example,
     * a 5 s start requirement with 3 s look-ahead asks for 3 s per track.
     */
    @Override
    public boolean needsMoreSamplesToStartPlaying() {
        return hasLessThanNeeded(Math.min(mBufferedTimeRequiredToStart.getTotalNanoSeconds(), mContentBufferLookAheadSize.getTotalNanoSeconds()));
    }

    @Override
    public boolean needsMoreSamplesToContinuePlaying() {
        return hasLessThanNeeded(mBufferedTimeRequiredToContinue.getTotalNanoSeconds());
    }

    /**
     * True if either track both has room and holds less than the required time. A track that is
     * full or has read end of stream never counts as short.
     */
    private boolean hasLessThanNeeded(final long bufferedTimeRequiredNanoSecs) {
        return hasSpaceForMoreAndLessThanNeededSamples(SampleType.AUDIO_SAMPLE, bufferedTimeRequiredNanoSecs)
                || hasSpaceForMoreAndLessThanNeededSamples(SampleType.VIDEO_SAMPLE, bufferedTimeRequiredNanoSecs);
    }

    private boolean hasSpaceForMoreAndLessThanNeededSamples(final SampleType sampleType, final long bufferedTimeRequiredNanoSecs) {
        // The requirement arrives in nanoseconds and is converted to microseconds to match the
        // buffer's units. For example, 3,000,000,000 ns is compared as 3,000,000 us.
        return hasSpaceForMoreSamples(sampleType) && getBufferedTimeUs(sampleType) < TimeUnit.NANOSECONDS.toMicros(bufferedTimeRequiredNanoSecs);
    }

    /**
     * False with no track. Otherwise the buffer must not have read end of stream and must still
     * have capacity.
     */
    @Override
    public boolean hasSpaceForMoreSamples(@Nonnull final SampleType sampleType) {
        final MediaTrackData track = mTracks.get(sampleType);
        if (track == null) {
            return false;
        }
        final MediaSource buffer = track.mBuffer;
        // we haven't read an EOS and we can add more samples
        return !buffer.hasReadEndOfStream() && buffer.hasCapacityForMoreSamples();
    }

    /**
     * Returns 0 for a missing track and for video while it is inactive; otherwise the pipeline's
     * last decoded sample bitrate.
     */
    @Override
    public int getBitrate(@Nonnull final SampleType sampleType) {
        final MediaTrackData track = mTracks.get(sampleType);

        if (track == null) {
            return 0;
        }

        return track.mPipeline.isAudioPipeline() || !mIsVideoPipelineInactive ? track.mPipeline.getLastDecodedSampleBitrate() : 0;
    }

    /**
     * The second argument is ignored. The region is applied before the level is stored, so a
     * failure in the calculator leaves the previous level in place.
     */
    @Override
    public void setZoomLevel(final PlaybackZoomLevel level, final boolean ignore) throws PlaybackException {
        DLog.logf("Set zoom level to %s with ratio: %s", level.getZoomLevel(), level.getZoomRatio());
        final VideoRegion videoRegion = mZoomCalculator.getVideoRegion(level);
        onVideoRegionChanged(videoRegion);
        mCurrentZoomLevel = level;
    }

    /**
     * Resizes the surface to the region's width and height and records the region. Zoom changes,
     * surface creation and parent layout changes all pass through here.
     */
    @Override
    public void onVideoRegionChanged(@Nonnull final VideoRegion videoRegion) {
        final int width = videoRegion.getWidth();
        final int height = videoRegion.getHeight();
        mSurfaceCreator.setDimensions(width, height);
        mVideoRegion = videoRegion;
        DLog.logf("VideoRegion width=%d height=%d", width, height);
    }

    /**
     * Returns empty data when there is no video track, the video pipeline is unconfigured or video
     * is inactive. An IllegalStateException while reading also yields empty data.
     */
    @Nonnull
    @Override
    public RendererPerformanceData getRendererPerformanceData() {
        final MediaTrackData trackData = mTracks.get(SampleType.VIDEO_SAMPLE);
        if (trackData == null) {
            return RendererPerformanceData.EMPTY_PERF_DATA;
        }

        final MediaPipeline mediaPipeline = trackData.mPipeline;

        if (mediaPipeline.isUnconfigured() || mIsVideoPipelineInactive) {
            // Until the media pipeline is configured, there is no performance data available.
            return RendererPerformanceData.EMPTY_PERF_DATA;
        }
        try {
            if (mIsFrameDropSimulationEnabled) {
                mSimulatedDroppedFrameAccumulatedCount += mNumSimulatedFrameDrops;
            }

            return new RendererPerformanceData(
                    mediaPipeline.getLastFpsSample(),
                    mediaPipeline.getTotalDroppedFrames() + mSimulatedDroppedFrameAccumulatedCount,
                    mediaPipeline.getLastDecodedSampleBitrate(),
                    getRendererBufferStats());
        } catch (final IllegalStateException e) {
            DLog.warnf("Failed to read renderer performance data: %s", e);
            return RendererPerformanceData.EMPTY_PERF_DATA;
        }

    }

    /**
     * When enabled, returns video stats then audio stats, with negatives clamped to 0 and times
     * converted from us to ms. For example, 2,500,000 us buffered reads as 2500 ms. When disabled,
     * returns an empty list.
     */
    @Nonnull
    private List<Buffer> getRendererBufferStats() {
        if (mIsRendererBufferStatsEnabled) {
            final Buffer.Builder videoBuffer = new Buffer.Builder();
            videoBuffer.type(Buffer.Type.Video);
            videoBuffer.timeAvailable(TimeUnit.MICROSECONDS.toMillis(Math.max(getBufferedTimeUs(SampleType.VIDEO_SAMPLE), 0)));
            videoBuffer.timeCapacity(TimeUnit.MICROSECONDS.toMillis(Math.max(getBufferCapacityUs(SampleType.VIDEO_SAMPLE), 0)));
            videoBuffer.bytesAvailable(Math.max(getBufferedBytes(SampleType.VIDEO_SAMPLE), 0));
            videoBuffer.bytesCapacity(Math.max(getBufferCapacityBytes(SampleType.VIDEO_SAMPLE), 0));

            final Buffer.Builder audioBuffer = new Buffer.Builder();
            audioBuffer.type(Buffer.Type.Audio);
            audioBuffer.timeAvailable(TimeUnit.MICROSECONDS.toMillis(Math.max(getBufferedTimeUs(SampleType.AUDIO_SAMPLE), 0)));
            audioBuffer.timeCapacity(TimeUnit.MICROSECONDS.toMillis(Math.max(getBufferCapacityUs(SampleType.AUDIO_SAMPLE), 0)));
            audioBuffer.bytesAvailable(Math.max(getBufferedBytes(SampleType.AUDIO_SAMPLE), 0));
            audioBuffer.bytesCapacity(Math.max(getBufferCapacityBytes(SampleType.AUDIO_SAMPLE), 0));

            return ImmutableList.of(videoBuffer.build(), audioBuffer.build());
        }
        return ImmutableList.of();
    }

    /**
     * This and the following three helpers dereference the track directly and fail if
     * configureCodecs has not run or dispose has cleared the tracks.
     */
    private long getBufferCapacityBytes(final SampleType sampleType) {
        return mTracks.get(sampleType).mBuffer.getCapacityBytes();
    }

    private long getBufferCapacityUs(@Nonnull final SampleType sampleType) {
        return mTracks.get(sampleType).mBuffer.getCapacityUs();
    }

    private long getBufferedTimeUs(@Nonnull final SampleType sampleType) {
        return mTracks.get(sampleType).mBuffer.getBufferedTimeUs();
    }

    private long getBufferedBytes(@Nonnull final SampleType sampleType) {
        return mTracks.get(sampleType).mBuffer.getBufferedBytes();
    }

    /**
     * Listeners are not stored; the call has no effect.
     */
    @Override
    public void addListener(final RendererPerformanceEventListener listener) {
    }

    // Also hands the audio time source to the media clock if it hasn't started yet.
    private long findStartingMediaTime(@Nullable final MediaTrackData audioTrackData) {
        // With an audio track, playback starts at audio's next buffered time. Without one, it
        // starts at the earliest next buffered time across tracks, which stays Long.MAX_VALUE if
        // there are none.
        long startingMediaTime;
        if (audioTrackData != null) {
            final TimeSource timeSource = audioTrackData.mPipeline.getTimeSource();
            if (timeSource != null && !mMediaClock.isStarted()) {
                mMediaClock.setTimeSource(timeSource);
            }
            startingMediaTime = audioTrackData.mPipeline.getNextBufferedPresentationTimeUs();
        } else {
            startingMediaTime = Long.MAX_VALUE;
            for (final MediaTrackData mediaTrackData : mTracks.values()) {
                startingMediaTime = Math.min(startingMediaTime, mediaTrackData.mPipeline.getNextBufferedPresentationTimeUs());
            }
        }
        return startingMediaTime;
    }

    /**
     * False when there are no tracks. Otherwise true only if neither pipeline is asynchronous;
     * both entries are dereferenced, which configureCodecs guarantees.
     */
    private boolean arePipelinesSynchronous() {
        return !(mTracks.isEmpty() ||
                mTracks.get(SampleType.AUDIO_SAMPLE).mPipeline.isAsynchronous() ||
                mTracks.get(SampleType.VIDEO_SAMPLE).mPipeline.isAsynchronous());
    }

    /**
     * Asynchronous pipelines are asked to throw their own errors. Then any recorded renderer error
     * is rethrown and kept until initialize or a recreate call clears it. The crash flag is not
     * used.
     */
    @Override
    public void checkRendererError(final boolean crashOnUnknownError) throws MediaException {
        if (!mTracks.isEmpty() && !arePipelinesSynchronous()) {
            mTracks.get(SampleType.AUDIO_SAMPLE).mPipeline.checkPipelineError();
            mTracks.get(SampleType.VIDEO_SAMPLE).mPipeline.checkPipelineError();
        }

        if (mLastRendererException != null) {
            throw mLastRendererException;
        }
    }

    /**
     * Unlike hasLessThanNeeded, this ignores capacity and end of stream. With a 2 s continue
     * threshold, audio holding 1,500,000 us makes it true.
     */
    @Override public boolean isOutOfSamples() {
        final long bufferUndefinedUs = mBufferedTimeRequiredToContinue.getTotalMicroseconds();

        return getBufferedTimeUs(SampleType.AUDIO_SAMPLE) < bufferUndefinedUs
                || getBufferedTimeUs(SampleType.VIDEO_SAMPLE) < bufferUndefinedUs;
    }

    /**
     * Clears the recorded error, then recreates the audio pipeline's renderer. The audio entry is
     * dereferenced directly, so tracks must exist.
     */
    @Override
    public void recreateAudioTrack() throws PlaybackException {
        mLastRendererException = null;

        final MediaTrackData audioTrackData = mTracks.get(SampleType.AUDIO_SAMPLE);
        audioTrackData.mPipeline.recreateRenderer();
    }

    /**
     * Only clears the recorded error, such as the surface-recreated signal. Reactivating video is
     * done by RestartVideoPipelineTask.
     */
    @Override
    public void recreateVideoTrack() {
        DLog.logf("MediaCodecRenderer.recreateVideoTrack() reactivating video pipeline.");
        mLastRendererException = null;
    }

    /**
     * Passes the region to the surface creator's setVideoRegion, where onVideoRegionChanged calls
     * setDimensions, and records it.
     */
    @Override
    public void setVideoRegion(@Nonnull final VideoRegion videoRegion) {
        mSurfaceCreator.setVideoRegion(videoRegion);
        mVideoRegion = videoRegion;
    }

    @Nonnull
    @Override
    public VideoRegion getVideoRegion() {
        return mVideoRegion;
    }

    @Nonnull
    @Override
    public RendererCapabilities getRendererCapabilities() {
        return mRendererCapabilities;
    }

    /**
     * Repeatedly runs one task type, feed or drain, on one pipeline, sleeping one tick between
     * runs, until the renderer stops or, for video, until video becomes inactive.
     */
    final class PipelineTask implements Callable<Void> {

        private final MediaPipeline mMediaPipeline;
        private final PipelineTaskType mPipelineTaskType;

        PipelineTask(@Nonnull final MediaPipeline mediaPipeline,
                     final PipelineTaskType pipelineTaskType) {
            mMediaPipeline = Preconditions.checkNotNull(mediaPipeline, "mediaPipeline");
            mPipelineTaskType = Preconditions.checkNotNull(pipelineTaskType, "pipelineTaskType");
        }

        @Override
        public Void call() {
            // Names the pooled thread after the task, as MCR:A: or MCR:V: followed by the task
            // type's string form.
            Thread.currentThread().setName(getTaskName());

            // Video tasks also stop once the video pipeline becomes inactive.
            while (mIsRunning &&
                    (mMediaPipeline.isAudioPipeline() || !mIsVideoPipelineInactive)) {
                try {
                    // Each iteration takes at least the tick interval plus the pipeline work. For
                    // example, a 10 ms tick gives at most about 100 iterations per second.
                    mMediaPipeline.executePipelineTask(mPipelineTaskType);
                    Thread.sleep(mTickIntervalMillis);
                } catch (final PlaybackException e) {
                    // The error is recorded for checkRendererError, and only this task ends; the
                    // other tasks keep looping.
                    mLastRendererException = e;
                    break;
                } catch (final InterruptedException e) {
                    // Keep running the task after an interruption
                    DLog.warnf("PipelineTask: %s interrupted: %s", getTaskName(), e);
                }
            }

            return null;
        }

        @Nonnull
        String getTaskName() {
            return String.format("MCR:%s:%s",
                    mMediaPipeline.isAudioPipeline() ? "A" : "V",
                    mPipelineTaskType.toString());
        }

        /**
         * resume uses this to file the task's future under its pipeline's sample type.
         */
        @Nonnull
        public SampleType getSampleType() {
            return mMediaPipeline.isAudioPipeline() ? SampleType.AUDIO_SAMPLE : SampleType.VIDEO_SAMPLE;
        }
    }

    /**
     * Registered on the parent view only when dynamic surface resize is enabled.
     */
    private class VideoRegionUpdater extends LayoutUpdater {
        @Override
        protected void update() {
            // Recompute the video region for the current zoom level when the parent layout changes.
            VideoRegion videoRegion = mZoomCalculator.getVideoRegion(mCurrentZoomLevel);
            onVideoRegionChanged(videoRegion);
        }
    }

    /**
     * Sync with surface created in a different thread
     */
    private class SurfaceCreationListener implements AndroidVideoSurface.CreationListener {

        /**
         * Released by the first callback. Its count then stays zero, marking later callbacks as
         * mid-flight surface changes.
         */
        private final CountDownLatch mSurfaceLatch;
        /**
         * The renderer's surface holder, passed in explicitly; it shadows the outer field of the
         * same name.
         */
        private final AtomicReference<Surface> mSurfaceReference;

        private SurfaceCreationListener(@Nonnull final CountDownLatch surfaceLatch,
                                        final AtomicReference<Surface> surfaceReference) {
            mSurfaceLatch = Preconditions.checkNotNull(surfaceLatch, "surfaceLatch");
            mSurfaceReference = Preconditions.checkNotNull(surfaceReference, "surfaceReference");
        }

        /**
         * The first callback stores the surface and releases createNewSurface. Later ones, while
         * not disposed and with hot swap enabled, restart video on the new surface. Otherwise the
         * new surface is stored and the extra countDown has no effect.
         */
        @Override
        public void onCreated(@Nonnull final SurfaceHolder holder) {
            if (mSurfaceLatch.getCount() == 0
                    && !mIsDisposed
                    && mIsVideoTrackRecreationEnabled
                    && mIsVideoSurfaceHotSwapSupported) {
                DLog.logf("SurfaceCreationListener video surface recreated mid-flight %s", holder);
                restartVideoPipelineWithNewSurface(holder.getSurface());
            } else {
                DLog.logf("SurfaceCreationListener video surface created %s", holder);
                mSurfaceReference.set(holder.getSurface());
                mSurfaceLatch.countDown();
            }
        }

        /**
         * Before the latch is released, it clears the surface and releases the wait, so
         * createNewSurface fails with a null surface. Later, with hot swap enabled, it stops or
         * redirects the video pipeline.
         */
        @Override
        public void onDestroyed(@Nonnull final SurfaceHolder holder) {
            if (mSurfaceLatch.getCount() == 0
                    && !mIsDisposed
                    && mIsVideoTrackRecreationEnabled
                    && mIsVideoSurfaceHotSwapSupported) {
                DLog.logf("SurfaceCreationListener video surface destroyed mid-flight %s", holder);
                stopVideoPipeline();
            } else {
                DLog.logf("SurfaceCreationListener video surface destroyed %s", holder);
                mSurfaceReference.set(null);
                mSurfaceLatch.countDown();
            }
        }
    }

    /**
     * Format, source buffer and pipeline of one track. The format is reused on every configure and
     * surface recreation.
     */
    private static final class MediaTrackData {
        private final MediaFormat mFormat;
        private final MediaSource mBuffer;
        private final MediaPipeline mPipeline;

        public MediaTrackData(@Nonnull final MediaFormat mediaFormat,
                              @Nonnull final MediaSource buffer,
                              @Nonnull final MediaPipeline mediaPipeline) {
            mBuffer = buffer;
            mFormat = mediaFormat;
            mPipeline = mediaPipeline;
        }
    }

    /**
     * Points the video pipeline at a new surface, either swapping it in place of the dummy surface
     * or reactivating the inactive video pipeline.
     */
    private final class RestartVideoPipelineTask implements Runnable {

        private final Surface mSurface;

        private RestartVideoPipelineTask(final Surface surface) {
            // A null surface is rejected here, so run only needs to check validity.
            mSurface = Preconditions.checkNotNull(surface, "surface");
        }

        @Override
        public void run() {
            synchronized (mMutex) {
                if (mIsDisposed || !mSurface.isValid()) {
                    // too late
                    return;
                }

                // Assumes a video track exists; configureCodecs always adds one.
                MediaTrackData videoTrackData = mTracks.get(SampleType.VIDEO_SAMPLE);

                // With a dummy surface the pipeline never stopped, so its output is switched. It
                // is configured only if it can be, for example when resume found no valid surface.
                if (mDummySurface != null) {
                    try {
                        videoTrackData.mPipeline.setOutputSurface(mSurface);

                        if (videoTrackData.mPipeline.canConfigure()) {
                            videoTrackData.mPipeline.notifySurfaceRecreated(videoTrackData.mFormat, mSurface, mDrmCryptoSession);
                        }
                    } catch (final PlaybackException e) {
                        mLastRendererException = e;
                    }
                } else {
                    // Without a dummy surface the pipeline was deactivated and restarts on the new
                    // surface. The recorded signal, for example with 12,000,000 us, tells the
                    // caller via checkRendererError to seek to audio's position.
                    try {
                        videoTrackData.mPipeline.notifySurfaceRecreated(videoTrackData.mFormat, mSurface, mDrmCryptoSession);

                        final long seekPositionUs = getAudioTrackRestartPositionUs();

                        mLastRendererException =
                                new PlaybackException(
                                        PlaybackError.RENDERER_VIDEO_SURFACE_RECREATED,
                                        String.format("Video track recreated, seeking to the current audio track position %s Us", seekPositionUs),
                                        seekPositionUs);

                        // Cleared only after the restart succeeded. A failure keeps video inactive
                        // and records that failure instead.
                        mIsVideoPipelineInactive = false;
                    } catch (final PlaybackException e) {
                        mLastRendererException = e;
                    }

                    // The background consumer must stop because the video pipeline reads the
                    // buffer again. The consumer executor stays for reuse.
                    if (mVideoBufferConsumerFuture != null) {
                        mVideoBufferConsumerFuture.cancel(true);
                    }
                }
            }
        }
    }

    /**
     * Moves the video pipeline onto the dummy surface, or deactivates it when there is no dummy surface.
     */
    private final class StopVideoPipelineTask implements Runnable {

        /**
         * With a dummy surface, video output is redirected and keeps decoding. Otherwise video is
         * marked inactive, its tasks are joined, the pipeline is told the surface is gone, and the
         * background consumer may start.
         */
        @Override
        public void run() {
            synchronized (mMutex) {
                if (!mIsDisposed) {
                    MediaTrackData videoTrackData = mTracks.get(SampleType.VIDEO_SAMPLE);

                    if (mDummySurface != null) {
                        try {
                            videoTrackData.mPipeline.setOutputSurface(mDummySurface);
                        } catch (final PlaybackException e) {
                            mLastRendererException = e;
                        }
                    } else {
                        // Set before waiting because video task loops check it. Without it, the
                        // waits below would block until pause.
                        mIsVideoPipelineInactive = true;

                        if (arePipelinesSynchronous()) {
                            final List<Future<Void>> futures = mPipelineTaskFuturesMap.get(SampleType.VIDEO_SAMPLE);

                            for (final Future<Void> future : futures) {
                                try {
                                    future.get();
                                } catch (final InterruptedException | ExecutionException e) {
                                    DLog.warnf("Unexpected exception in onDestroyed() waiting for pipeline task to finish: %s", e);
                                }
                            }
                        }
                        // Reached after the video tasks have finished, so no task is using the
                        // pipeline when it drops its surface.
                        videoTrackData.mPipeline.notifySurfaceDestroyed();

                        if (mIsBackgroundAudioPlaybackSupported) {
                            // Keep consuming video samples so audio can continue without a surface.
                            if (mVideoBufferConsumerExecutor == null) {
                                // Created only once and reused on later deactivations; the
                                // consumer clears it only after dispose.
                                mVideoBufferConsumerExecutor =
                                        ScheduledExecutorBuilder.newBuilderFor("VideoBufferConsumer")
                                                .withProfilerTraceLevel(Profiler.TraceLevel.VERBOSE)
                                                .withFixedThreadPoolSize(1)
                                                .allowCoreThreadExpiry(1, TimeUnit.SECONDS)
                                                .build();
                            }

                            // The period is one video sample duration, taken from the first video
                            // sample. For example, 41,708,333 ns truncates to 41 ms, so about one
                            // sample is advanced every 41 ms and the video buffer drains at
                            // roughly playback rate. Before any video sample, the tick interval.
                            mVideoBufferConsumerFuture =
                                    mVideoBufferConsumerExecutor.scheduleAtFixedRate(
                                            mVideoBufferConsumer,
                                            0,
                                            mVideoSampleDurationMillis != null ? mVideoSampleDurationMillis : mTickIntervalMillis,
                                            TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }
    }
}
