/*
 * Builds each PlaybackSession in one call. It chooses a renderer scheme and builds the session's
 * context from the request and that scheme. It then creates fresh event buses and per-session
 * helpers, bundles them with the services injected into this factory, and wraps everything in a
 * PlaybackSession with the caller's listener and workflow. The injected services, the download
 * manager proxy and the failure manager live in fields and are shared by every session this
 * factory makes. The buses, reporters, engine factory, subtitles engine, profiler, data collector,
 * timeline monitor and URL policy manager are new for each call. The factory keeps no per-session
 * state, so separate calls do not depend on one another.
 */
package com.amazon.avod.playback.session;

import com.amazon.avod.content.ContentSessionFactory;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.drm.BaseDrmSystem;
import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.ads.internal.AdPlanFactory;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.contentcache.VideoCacheManager;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.pmet.PmetAcquisitionEventListener;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.service.AVODContentUrlPolicyManager;
import com.amazon.avod.playback.LifecycleProfilerFactory;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.player.VideoPlaybackEngineFactoryImpl;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playback.session.workflow.PlayerLifecycleWorkflow;
import com.amazon.avod.playback.subtitles.SubtitlesEngine;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim;
import com.amazon.avod.userdownload.PVDownloadsPlayerShim;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Makes the playback sessions of the media system: each one over the media system's content
 * session factory, its shared services, and event transports, reporters, engine factory, subtitles
 * and timeline monitor of its own. The session plays with the renderer scheme that the
 * specification names, or else the controller's first available one, and with that scheme's DRM.
 */
@Singleton
public class PlaybackSessionFactory {
    /**
     * Injected services kept for the factory's lifetime and handed to the resources of each
     * session it builds.
     */
    private final MediaSystemSharedContext mSharedContext;
    private final ContentSessionFactory mContentSessionFactory;
    private final MediaProfiler mMediaProfiler;
    private final BaseDrmSystem mDrmSystem;
    private final VideoCacheManager mCacheManager;
    private final DownloadService mDownloadService;
    private final Provider<SmoothStreamingVideoPresentationEventReporter> mEventReporterProvider;
    private final ContentUrlFetcher mContentUrlFetcher;
    private final RendererSchemeController mRendererSchemeController;
    private final AdPlanFactory mAdPlanFactory;
    private final AdUriProxy mAdUriProxy;
    private final PlaybackMediaEventReporters.Factory mMediaEventReportersFactory;
    /**
     * Taken from the PVDownloadsPlayerShim singleton once, when the factory is built, and then
     * shared by all sessions.
     */
    private final PVDownloadManagerPlayerShim mDownloadManager = PVDownloadsPlayerShim.getInstance().getPlayerDownloadManagerProxy();
    /**
     * One failure manager serves every session of this factory, unlike the data collector, which
     * is made new per session.
     */
    private final PlaybackSessionFailureManager mPlaybackSessionFailureManager = new DefaultPlaybackSessionFailureManager();

    /**
     * The injector supplies these parameters. Each is checked for null, and checkNotNull throws
     * NullPointerException naming the first missing one, so no factory is built half-filled.
     */
    @Inject
    public PlaybackSessionFactory(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final ContentSessionFactory contentSessionFactory,
            @Nonnull final MediaProfiler mediaProfiler,
            @Nonnull final BaseDrmSystem drmSystem,
            @Nonnull final VideoCacheManager cacheManager,
            @Nonnull final DownloadService downloadService,
            @Nonnull final Provider<SmoothStreamingVideoPresentationEventReporter> eventReporterProvider,
            @Nonnull final ContentUrlFetcher contentUrlFetcher,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final AdPlanFactory adPlanFactory,
            @Nonnull final AdUriProxy adUriProxy,
            @Nonnull final PlaybackMediaEventReporters.Factory mediaEventReportersFactory,
            @Nonnull final QOSCommunicationService qosCommunicationService) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
        mContentSessionFactory = Preconditions.checkNotNull(contentSessionFactory, "contentSessionFactory");
        mMediaProfiler = Preconditions.checkNotNull(mediaProfiler, "mediaProfiler");
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
        mCacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager");
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
        mEventReporterProvider = Preconditions.checkNotNull(eventReporterProvider, "eventReporterProvider");
        mContentUrlFetcher = Preconditions.checkNotNull(contentUrlFetcher, "contentUrlFetcher");
        Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mAdPlanFactory = Preconditions.checkNotNull(adPlanFactory, "adPlanFactory");
        mAdUriProxy = Preconditions.checkNotNull(adUriProxy, "adUriProxy");
        mMediaEventReportersFactory = Preconditions.checkNotNull(mediaEventReportersFactory, "mediaEventReportersFactory");
        Preconditions.checkNotNull(qosCommunicationService, "qosCommunicationService");
    }

    /**
     * @param videoSpecification the title to play
     * @param videoOptions the options it was asked for with
     * @param outputSettings the settings to render with
     * @param adEnabledPlaybackManager the manager of its ad playback, for a title with ads
     * @param performanceEventListener the player's listeners of low performance reports
     * @param lifecycleEventHandler the handler of the session's player lifecycle events
     * @param playerLifecycleWorkflow the workflow that prepares, restarts and terminates the session
     */
    @Nonnull
    public PlaybackSession newPlaybackSession(@Nonnull final VideoSpecification videoSpecification,
            @Nonnull final VideoOptions videoOptions,
            @Nonnull final VideoRenderingSettings outputSettings,
            @Nullable final AdEnabledPlaybackManager adEnabledPlaybackManager,
            @Nonnull final PlaybackPerformanceEventListener performanceEventListener,
            @Nonnull final VideoPlayerLifecyleEventHandler lifecycleEventHandler,
            @Nonnull final PlayerLifecycleWorkflow playerLifecycleWorkflow) {
        // The specification may carry no scheme string. In that case null goes to the controller
        // so that it picks a scheme itself.
        final String rendererSchemeTypeString = videoSpecification.getRendererSchemeTypeString();
        // If fromSchemeString cannot map a string, it gives an absent Optional, and orNull turns
        // that into null, so an unknown string is treated like no string. The second argument is
        // always null here. The returned scheme is dereferenced at once for its DRM framework and
        // type.
        final RendererScheme rendererScheme = mRendererSchemeController.getRendererScheme(
                rendererSchemeTypeString == null ? null : RendererSchemeType.fromSchemeString(rendererSchemeTypeString).orNull(),
                null);
        // The DRM scheme and scheme type come from the chosen renderer scheme, not from the
        // request. The download and cache record start null and both flags start false, so the
        // context describes a non-DASH session that is not a restart and plays from neither a
        // download nor a cache record.
        final PlaybackSessionContext context = new PlaybackSessionContext(videoSpecification, videoOptions, outputSettings,
                rendererScheme.getDrmFramework().getCurrentDrmScheme(), rendererScheme.getSchemeType(),
                adEnabledPlaybackManager, null, null, false, false);

        // Each session gets its own named Guava EventBus instances, so events posted in one
        // session reach only subscribers registered on that session's buses.
        final PlaybackEventTransport playbackEventTransport = new PlaybackEventTransport(new EventBus("PlaybackEventTransport"));
        // This bus goes to both the media event reporters and the PMET acquisition listener built
        // below, so the two are tied to the same per-session bus.
        final ContentManagementEventBus contentManagementEventBus = new ContentManagementEventBus(new EventBus("ContentManagementEventBus"));
        // One set of media event reporters serves the main content and the ads alike.
        final PlaybackMediaEventReporters mediaEventReporters =
                mMediaEventReportersFactory.create(playbackEventTransport, contentManagementEventBus);
        // The arguments are positional and several share a type, so their order must match the
        // PlaybackSessionResources constructor exactly. The playback event transport also goes to
        // the URL policy manager and the engine factory, tying both to this session's bus. The
        // executor and PlaybackConfig.INSTANCE are shared with every other session.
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
                new VideoPlaybackEngineFactoryImpl(playbackEventTransport, mRendererSchemeController, mMediaProfiler),
                new SubtitlesEngine(),
                LifecycleProfilerFactory.createLifecycleProfiler(),
                new DefaultPlaybackDataCollector(),
                mPlaybackSessionFailureManager,
                new TimelineMonitor(),
                lifecycleEventHandler,
                new PmetAcquisitionEventListener(contentManagementEventBus));
        // The caller's performance listener and workflow are stored as given. PlaybackSession
        // checks them for null, so a null listener or workflow fails here with
        // NullPointerException only after the resources have been built.
        return new PlaybackSession(context, resources, mContentSessionFactory, performanceEventListener,
                playerLifecycleWorkflow);
    }
}
