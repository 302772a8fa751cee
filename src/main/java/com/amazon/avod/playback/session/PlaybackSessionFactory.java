package com.amazon.avod.playback.session;

import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.ads.internal.AdPlanFactory;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.pmet.PmetAcquisitionEventListener;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.service.AVODContentUrlPolicyManager;
import com.amazon.avod.playback.LifecycleProfilerFactory;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.player.VideoPlaybackEngineFactory;
import com.amazon.avod.playback.session.workflow.PlayerLifecycleWorkflow;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Makes the playback sessions of the media system: each one over the media system's content
 * session factory, its shared services, and event transports, reporters, subtitles and timeline
 * monitor of its own.
 */
@Singleton
public class PlaybackSessionFactory {
    private final MediaSystemSharedContext mSharedContext;
    private final ContentSessionFactory mContentSessionFactory;
    private final Provider<SmoothStreamingVideoPresentationEventReporter> mEventReporterProvider;
    private final Provider<PlaybackMediaEventReporters> mMediaEventReportersProvider;
    private final BaseDrmSystem mDrmSystem;
    private final VideoCacheManager mCacheManager;
    private final PVDownloadManagerPlayerShim mDownloadManager;
    private final DownloadService mDownloadService;
    private final RendererSchemeController mRendererSchemeController;
    private final ContentUrlFetcher mContentUrlFetcher;
    private final AdUriProxy mAdUriProxy;
    private final AdPlanFactory mAdPlanFactory;
    private final VideoPlaybackEngineFactory mVideoPlaybackEngineFactory;
    private final PlaybackDataCollector mDataCollector;
    private final PlaybackSessionFailureManager mPlaybackSessionFailureManager;

    @Inject
    public PlaybackSessionFactory(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final ContentSessionFactory contentSessionFactory,
            @Nonnull final Provider<SmoothStreamingVideoPresentationEventReporter> eventReporterProvider,
            @Nonnull final Provider<PlaybackMediaEventReporters> mediaEventReportersProvider,
            @Nonnull final BaseDrmSystem drmSystem,
            @Nonnull final VideoCacheManager cacheManager,
            @Nonnull final PVDownloadManagerPlayerShim downloadManager,
            @Nonnull final DownloadService downloadService,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final ContentUrlFetcher contentUrlFetcher,
            @Nonnull final AdUriProxy adUriProxy,
            @Nonnull final AdPlanFactory adPlanFactory,
            @Nonnull final VideoPlaybackEngineFactory videoPlaybackEngineFactory,
            @Nonnull final PlaybackDataCollector dataCollector,
            @Nonnull final PlaybackSessionFailureManager playbackSessionFailureManager) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
        mContentSessionFactory = Preconditions.checkNotNull(contentSessionFactory, "contentSessionFactory");
        mEventReporterProvider = Preconditions.checkNotNull(eventReporterProvider, "eventReporterProvider");
        mMediaEventReportersProvider = Preconditions.checkNotNull(mediaEventReportersProvider, "mediaEventReportersProvider");
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
        mCacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager");
        mDownloadManager = Preconditions.checkNotNull(downloadManager, "downloadManager");
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mContentUrlFetcher = Preconditions.checkNotNull(contentUrlFetcher, "contentUrlFetcher");
        mAdUriProxy = Preconditions.checkNotNull(adUriProxy, "adUriProxy");
        mAdPlanFactory = Preconditions.checkNotNull(adPlanFactory, "adPlanFactory");
        mVideoPlaybackEngineFactory = Preconditions.checkNotNull(videoPlaybackEngineFactory, "videoPlaybackEngineFactory");
        mDataCollector = Preconditions.checkNotNull(dataCollector, "dataCollector");
        mPlaybackSessionFailureManager = Preconditions.checkNotNull(playbackSessionFailureManager, "playbackSessionFailureManager");
    }

    /**
     * @param context what is known of the playback so far
     * @param performanceEventListener the player's listeners of low performance reports
     * @param lifecycleEventHandler the handler of the session's player lifecycle events
     * @param playerLifecycleWorkflow the workflow that prepares, restarts and terminates the session
     */
    @Nonnull
    public PlaybackSession newPlaybackSession(@Nonnull final PlaybackSessionContext context,
            @Nonnull final PlaybackPerformanceEventListener performanceEventListener,
            @Nonnull final VideoPlayerLifecyleEventHandler lifecycleEventHandler,
            @Nonnull final PlayerLifecycleWorkflow playerLifecycleWorkflow) {
        final PlaybackEventTransport playbackEventTransport = new PlaybackEventTransport(new EventBus("PlaybackEventTransport"));
        final ContentManagementEventBus contentManagementEventBus = new ContentManagementEventBus(new EventBus("ContentManagementEventBus"));
        // One set of media event reporters serves the main content and the ads alike.
        final PlaybackMediaEventReporters mediaEventReporters = mMediaEventReportersProvider.get();
        final PlaybackSessionResources resources = new PlaybackSessionResources(
                playbackEventTransport,
                contentManagementEventBus,
                new AdEventTransport(new EventBus("AdEventTransport")),
                mEventReporterProvider.get(),
                mediaEventReporters,
                mediaEventReporters,
                mediaEventReporters,
                mDrmSystem,
                mCacheManager,
                mDownloadManager,
                mDownloadService,
                PlaybackConfig.INSTANCE,
                mSharedContext.getExecutorService(),
                mRendererSchemeController,
                new AVODContentUrlPolicyManager(mContentUrlFetcher, playbackEventTransport, mCacheManager,
                        MediaSystemSharedDependencies.getInstance().getPlaybackEnvelopeValidator(),
                        PlaybackResourcesV2Config.getInstance()),
                mAdUriProxy,
                mAdPlanFactory,
                mVideoPlaybackEngineFactory,
                new SubtitlesEngine(),
                LifecycleProfilerFactory.createLifecycleProfiler(),
                mDataCollector,
                mPlaybackSessionFailureManager,
                new TimelineMonitor(),
                lifecycleEventHandler,
                new PmetAcquisitionEventListener(contentManagementEventBus));
        return new PlaybackSession(context, resources, mContentSessionFactory, performanceEventListener,
                playerLifecycleWorkflow);
    }
}
