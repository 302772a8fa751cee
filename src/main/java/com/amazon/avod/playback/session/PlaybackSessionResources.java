/*
 * Bundles every service a playback session needs into one immutable object, so the session and the
 * code it hands this to reach them all through plain getters.
 * PlaybackSessionFactory.newPlaybackSession builds one per session, and PlaybackSession keeps it
 * for the session's life. Every field is final and set once in the constructor, and each getter
 * returns the stored object itself. Some members are new for each session, such as the event buses
 * and the data collector. Others, such as the DRM system, caches and executor, are shared across
 * sessions by the factory, so state held in those objects is not private to one session.
 */
package com.amazon.avod.playback.session;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.ads.internal.AdPlanFactory;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.pmet.PmetAcquisitionEventListener;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.service.AVODContentUrlPolicyManager;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.player.VideoPlaybackEngineFactory;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * The services one playback session runs on: its event transports, reporters, DRM system, caches,
 * download and renderer services, and the factories its workflow tasks build the player with.
 * The main content and the ads each have their media event reporters; where the reporters are
 * unified both use the shared ones.
 */
@Immutable
public class PlaybackSessionResources {
    /**
     * The playback, content management and ad buses are separate objects, so a subscriber on one
     * does not receive events posted to another.
     */
    private final PlaybackEventTransport mPlaybackEventTransport;
    private final ContentManagementEventBus mContentManagementEventBus;
    private final AdEventTransport mAdEventBus;
    private final SmoothStreamingVideoPresentationEventReporter mEventReporter;
    /**
     * There are three reporter references: the shared set, the one for the main content and the
     * one for the ads. When the factory builds this object, all three refer to the same instance,
     * so reports for the main content and the ads land in one place.
     */
    private final PlaybackMediaEventReporters mMediaEventReporters;
    private final PlaybackMediaEventReporters mMediaEventReportersMain;
    private final PlaybackMediaEventReporters mMediaEventReportersAd;
    /**
     * The DRM system, cache manager, download manager, download service, config, executor and
     * renderer controller come from the factory and are shared with the other sessions it makes.
     */
    private final BaseDrmSystem mDrmSystem;
    private final VideoCacheManager mCacheManager;
    private final PVDownloadManagerPlayerShim mDownloadManager;
    private final DownloadService mDownloadService;
    private final PlaybackConfig mPlaybackConfig;
    /**
     * This holds the media system's shared executor service, typed here only as an Executor, so
     * holders can submit work through execute but get no shutdown methods.
     */
    private final Executor mExecutor;
    private final RendererSchemeController mRendererSchemeController;
    private final AVODContentUrlPolicyManager mContentUrlPolicyManager;
    private final AdUriProxy mAdUriProxy;
    private final AdPlanFactory mAdPlanFactory;
    /**
     * The engine factory, subtitles engine, profiler, data collector and timeline monitor are made
     * new for each session.
     */
    private final VideoPlaybackEngineFactory mVideoPlaybackEngineFactory;
    private final SubtitlesEngine mSubtitlesEngine;
    private final LifecycleProfiler mLifecycleProfiler;
    private final PlaybackDataCollector mDataCollector;
    /**
     * The failure manager, by contrast, is one object shared by all sessions from the same
     * factory.
     */
    private final PlaybackSessionFailureManager mPlaybackSessionFailureManager;
    private final TimelineMonitor mTimelineMonitor;
    private final VideoPlayerLifecyleEventHandler mVideoPlayerLifecyleEventHandler;
    private final PmetAcquisitionEventListener mPmetAcquisitionEventListener;

    /**
     * The parameters are positional and many share a type. The three PlaybackMediaEventReporters
     * sit next to each other, so swapping them still compiles and quietly mixes main-content and
     * ad reporting.
     */
    public PlaybackSessionResources(
            @Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final ContentManagementEventBus contentManagementEventBus,
            @Nonnull final AdEventTransport adEventBus,
            @Nonnull final SmoothStreamingVideoPresentationEventReporter eventReporter,
            @Nonnull final PlaybackMediaEventReporters mediaEventReporters,
            @Nonnull final PlaybackMediaEventReporters mediaEventReportersMain,
            @Nonnull final PlaybackMediaEventReporters mediaEventReportersAd,
            @Nonnull final BaseDrmSystem drmSystem,
            @Nonnull final VideoCacheManager cacheManager,
            @Nonnull final PVDownloadManagerPlayerShim downloadManager,
            @Nonnull final DownloadService downloadService,
            @Nonnull final PlaybackConfig playbackConfig,
            @Nonnull final Executor executor,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final AVODContentUrlPolicyManager contentUrlPolicyManager,
            @Nonnull final AdUriProxy adUriProxy,
            @Nonnull final AdPlanFactory adPlanFactory,
            @Nonnull final VideoPlaybackEngineFactory videoPlaybackEngineFactory,
            @Nonnull final SubtitlesEngine subtitlesEngine,
            @Nonnull final LifecycleProfiler lifecycleProfiler,
            @Nonnull final PlaybackDataCollector dataCollector,
            @Nonnull final PlaybackSessionFailureManager playbackSessionFailureManager,
            @Nonnull final TimelineMonitor timelineMonitor,
            @Nonnull final VideoPlayerLifecyleEventHandler videoPlayerLifecyleEventHandler,
            @Nonnull final PmetAcquisitionEventListener pmetAcquisitionEventListener) {
        // Each of the 25 arguments is checked in declaration order. The first null throws
        // NullPointerException carrying that parameter's name, and no object is made.
        mPlaybackEventTransport = Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        mContentManagementEventBus = Preconditions.checkNotNull(contentManagementEventBus, "contentManagementEventBus");
        mAdEventBus = Preconditions.checkNotNull(adEventBus, "adEventBus");
        mEventReporter = Preconditions.checkNotNull(eventReporter, "eventReporter");
        mMediaEventReporters = Preconditions.checkNotNull(mediaEventReporters, "mediaEventReporters");
        mMediaEventReportersMain = Preconditions.checkNotNull(mediaEventReportersMain, "mediaEventReportersMain");
        mMediaEventReportersAd = Preconditions.checkNotNull(mediaEventReportersAd, "mediaEventReportersAd");
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
        mCacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager");
        mDownloadManager = Preconditions.checkNotNull(downloadManager, "downloadManager");
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
        mPlaybackConfig = Preconditions.checkNotNull(playbackConfig, "playbackConfig");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mContentUrlPolicyManager = Preconditions.checkNotNull(contentUrlPolicyManager, "contentUrlPolicyManager");
        mAdUriProxy = Preconditions.checkNotNull(adUriProxy, "adUriProxy");
        mAdPlanFactory = Preconditions.checkNotNull(adPlanFactory, "adPlanFactory");
        mVideoPlaybackEngineFactory = Preconditions.checkNotNull(videoPlaybackEngineFactory, "videoPlaybackEngineFactory");
        mSubtitlesEngine = Preconditions.checkNotNull(subtitlesEngine, "subtitlesEngine");
        mLifecycleProfiler = Preconditions.checkNotNull(lifecycleProfiler, "lifecycleProfiler");
        mDataCollector = Preconditions.checkNotNull(dataCollector, "dataCollector");
        mPlaybackSessionFailureManager = Preconditions.checkNotNull(playbackSessionFailureManager, "playbackSessionFailureManager");
        mTimelineMonitor = Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        mVideoPlayerLifecyleEventHandler = Preconditions.checkNotNull(videoPlayerLifecyleEventHandler, "videoPlayerLifecyleEventHandler");
        mPmetAcquisitionEventListener = Preconditions.checkNotNull(pmetAcquisitionEventListener, "pmetAcquisitionEventListener");
    }

    /**
     * The getters do no work and no copying; each returns the instance given to the constructor.
     * Because the fields are final, every thread that gets this object after construction sees the
     * same instances.
     */
    @Nonnull
    public PlaybackEventTransport getPlaybackEventTransport() {
        return mPlaybackEventTransport;
    }

    @Nonnull
    public ContentManagementEventBus getContentManagementEventBus() {
        return mContentManagementEventBus;
    }

    @Nonnull
    public AdEventTransport getAdEventBus() {
        return mAdEventBus;
    }

    @Nonnull
    public SmoothStreamingVideoPresentationEventReporter getEventReporter() {
        return mEventReporter;
    }

    /**
     * Returns the shared reporters, which the factory makes the same object as the main and ad
     * reporters below.
     */
    @Nonnull
    public PlaybackMediaEventReporters getMediaEventReporters() {
        return mMediaEventReporters;
    }

    @Nonnull
    public PlaybackMediaEventReporters getMediaEventReportersMain() {
        return mMediaEventReportersMain;
    }

    @Nonnull
    public PlaybackMediaEventReporters getMediaEventReportersAd() {
        return mMediaEventReportersAd;
    }

    @Nonnull
    public BaseDrmSystem getDrmSystem() {
        return mDrmSystem;
    }

    @Nonnull
    public VideoCacheManager getCacheManager() {
        return mCacheManager;
    }

    @Nonnull
    public PVDownloadManagerPlayerShim getDownloadManager() {
        return mDownloadManager;
    }

    @Nonnull
    public DownloadService getDownloadService() {
        return mDownloadService;
    }

    @Nonnull
    public PlaybackConfig getPlaybackConfig() {
        return mPlaybackConfig;
    }

    @Nonnull
    public Executor getExecutor() {
        return mExecutor;
    }

    @Nonnull
    public RendererSchemeController getRendererSchemeController() {
        return mRendererSchemeController;
    }

    @Nonnull
    public AVODContentUrlPolicyManager getContentUrlPolicyManager() {
        return mContentUrlPolicyManager;
    }

    @Nonnull
    public AdUriProxy getAdUriProxy() {
        return mAdUriProxy;
    }

    @Nonnull
    public AdPlanFactory getAdPlanFactory() {
        return mAdPlanFactory;
    }

    @Nonnull
    public VideoPlaybackEngineFactory getVideoPlaybackEngineFactory() {
        return mVideoPlaybackEngineFactory;
    }

    @Nonnull
    public SubtitlesEngine getSubtitlesEngine() {
        return mSubtitlesEngine;
    }

    @Nonnull
    public LifecycleProfiler getLifecycleProfiler() {
        return mLifecycleProfiler;
    }

    /**
     * This is the session's own collector. On the default collector, shutdown logs only on its
     * first call, and later calls do nothing.
     */
    @Nonnull
    public PlaybackDataCollector getDataCollector() {
        return mDataCollector;
    }

    /**
     * This manager is shared across sessions. The default one logs each reported MediaException
     * together with the renderer scheme passed in, which may be null.
     */
    @Nonnull
    public PlaybackSessionFailureManager getPlaybackSessionFailureManager() {
        return mPlaybackSessionFailureManager;
    }

    @Nonnull
    public TimelineMonitor getTimelineMonitor() {
        return mTimelineMonitor;
    }

    @Nonnull
    public VideoPlayerLifecyleEventHandler getVideoPlayerLifecyleEventHandler() {
        return mVideoPlayerLifecyleEventHandler;
    }

    /**
     * Built over this session's content management bus, the same one that
     * getContentManagementEventBus returns.
     */
    @Nonnull
    public PmetAcquisitionEventListener getPmetAcquisitionEventListener() {
        return mPmetAcquisitionEventListener;
    }
}
