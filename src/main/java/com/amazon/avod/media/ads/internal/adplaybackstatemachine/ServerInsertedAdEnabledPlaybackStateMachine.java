/*
 * Builds and drives the playback state machine for ads carried in the primary stream's timeline.
 * initialize creates each state, registers the triggers that move between them, and only then
 * starts the machine in the uninitialized state. Player commands act on the primary player and
 * push triggers into the machine, and skipping an ad clip becomes a seek to the clip's end. Ad
 * plans reach the shared server-inserted timeline manager twice: when updateAdPlan receives them,
 * and again from the stored copy when the presentation is prepared.
 */
package com.amazon.avod.media.ads.internal.adplaybackstatemachine;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.fsm.StateBuilder;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdEnabledVideoPlayer;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdClip;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.EmptyAdPlan;
import com.amazon.avod.media.ads.internal.LiveAdTrackingManager;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.ads.internal.state.ActiveState;
import com.amazon.avod.media.ads.internal.state.AdBreakErrorState;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlaybackState;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerTriggerType;
import com.amazon.avod.media.ads.internal.state.AdPauseState;
import com.amazon.avod.media.ads.internal.state.ClipErrorState;
import com.amazon.avod.media.ads.internal.state.PausedState;
import com.amazon.avod.media.ads.internal.state.PlayClipState;
import com.amazon.avod.media.ads.internal.state.PostPrimaryContentState;
import com.amazon.avod.media.ads.internal.state.PreparingClipState;
import com.amazon.avod.media.ads.internal.state.ServerInsertedAdBreakState;
import com.amazon.avod.media.ads.internal.state.ServerInsertedAdClipState;
import com.amazon.avod.media.ads.internal.state.ServerInsertedSeekState;
import com.amazon.avod.media.ads.internal.state.ShutdownState;
import com.amazon.avod.media.ads.internal.state.TransitionState;
import com.amazon.avod.media.diagnostics.DiagnosticsOverlayToggler;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.media.framework.volume.VolumeManager;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.pmet.PmetAcquisitionEventListener;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDiagnosticsReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.state.PlayerStateType;
import com.amazon.avod.media.playback.state.StandardPlayerStateType;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggers;
import com.amazon.avod.media.playback.state.trigger.SeekTrigger;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.event.playback.PresentationEvent;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.smoothstream.ServerInsertedManifestTimelineManager;
import com.amazon.avod.pmet.PlaybackPmetMetricReporter;
import com.amazon.avod.pmet.PresentationMetrics;
import com.amazon.avod.qos.metadata.QOSEventName;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class ServerInsertedAdEnabledPlaybackStateMachine extends AdEnabledPlaybackStateMachine {

    /**
     * Holds the last plan given to updateAdPlan. It starts as the empty plan, so onPrepared passes
     * that empty plan to the timeline manager if no plan has arrived yet.
     */
    private AdPlan mCurrentAdPlan = EmptyAdPlan.INSTANCE;
    /**
     * Shared with the monitoring, seek, ad break and ad clip states built in initialize, and told
     * of each ad plan.
     */
    private final ServerInsertedManifestTimelineManager mServerInsertedManifestTimelineManager;

    /**
     * Passes the common dependencies to the base machine and keeps the timeline manager, throwing
     * NullPointerException if the timeline manager is null.
     */
    public ServerInsertedAdEnabledPlaybackStateMachine(@Nonnull final AdvertisingIdCollector advertisingIdCollector,
                         @Nonnull final AdPlaybackStateMachineContext context,
                         @Nonnull final TimelineMonitor timelineMonitor,
                         @Nonnull final AdBreakSelector adBreakSelector,
                         @Nonnull final VolumeManager volumeManager,
                         @Nonnull final AdsConfig config,
                         @Nonnull final DiagnosticsOverlayToggler diagnosticsToggler,
                         @Nonnull final PlaybackEventTransport playbackEventTransport,
                         @Nonnull final PlaybackMediaEventReporters playbackMediaEventReporters,
                         @Nonnull final AdEventTransport adEventTransport,
                         @Nonnull final VideoPlayerLifecyleEventHandler videoPlayerLifecyleEventHandler,
                         @Nonnull final AdEnabledVideoPlayer adEnabledVideoPlayer,
                         @Nonnull final PmetAcquisitionEventListener pmetAcquisitionEventListener,
                         @Nonnull final ContentManagementEventBus contentManagementEventBus,
                         final boolean shouldUnifyMediaEventReporters,
                         @Nonnull final ServerInsertedManifestTimelineManager serverInsertedManifestTimelineManager) {
        super(advertisingIdCollector, context, timelineMonitor, adBreakSelector, volumeManager, config, diagnosticsToggler,
                playbackEventTransport, playbackMediaEventReporters, adEventTransport, videoPlayerLifecyleEventHandler,
                adEnabledVideoPlayer, pmetAcquisitionEventListener, contentManagementEventBus, shouldUnifyMediaEventReporters);
        this.mServerInsertedManifestTimelineManager = Preconditions.checkNotNull(serverInsertedManifestTimelineManager, "serverInsertedManifestTimelineManager");
    }

    /**
     * Collects most dependencies from the session's resources, adds a new break selector and the
     * AdsConfig singleton, and delegates to the full constructor.
     */
    public ServerInsertedAdEnabledPlaybackStateMachine(@Nonnull final AdvertisingIdCollector advertisingIdCollector,
                                                @Nonnull final AdPlaybackStateMachineContext context,
                                                @Nonnull final AdBreakSelector adBreakSelector,
                                                @Nonnull final VolumeManager volumeManager,
                                                @Nonnull final AdsConfig config,
                                                @Nonnull final DiagnosticsOverlayToggler diagnosticsToggler,
                                                @Nonnull final PlaybackSession session,
                                                @Nonnull final AdEnabledVideoPlayer adEnabledVideoPlayer,
                                                @Nonnull final ServerInsertedManifestTimelineManager serverInsertedManifestTimelineManager) {
        this(Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector"),
             Preconditions.checkNotNull(context, "context"),
             Preconditions.checkNotNull(session.getResources().getTimelineMonitor(), "timelineMonitor"),
             new AdBreakSelector(),
             Preconditions.checkNotNull(volumeManager, "volumeManager"),
             AdsConfig.getInstance(),
             Preconditions.checkNotNull(diagnosticsToggler, "diagnosticsToggler"),
             Preconditions.checkNotNull(session.getResources().getPlaybackEventTransport(), "playbackEventTransport"),
             AloysiusConfig.getInstance().shouldUnifyMediaEventReporters() ? session.getResources().getMediaEventReporters() : session.getResources().getMediaEventReportersAd(),
             session.getResources().getAdEventBus(),
             Preconditions.checkNotNull(session.getResources().getVideoPlayerLifecyleEventHandler(), "videoPlayerLifecyleEventHandler"),
             adEnabledVideoPlayer,
             session.getResources().getPmetAcquisitionEventListener(),
             session.getResources().getContentManagementEventBus(),
             AloysiusConfig.getInstance().shouldUnifyMediaEventReporters(),
             serverInsertedManifestTimelineManager);
    }

    @Override
    public void initialize() {
        // Only the ad-specific reporter set is initialized here, with the ad-enabled player; a
        // unified set is used as received.
        if (!mShouldUnifyMediaEventReporters) {
            mPlaybackMediaEventReporters.initialize(mAdEnabledVideoPlayer, null, false);
        }

        mPmetAcquisitionEventListener.initialize();

        // Initialize states that represent the transitions between primary and ad content playback
        final ActiveState activeState = new ActiveState(mContext);
        final ShutdownState shutdownState = new ShutdownState(mContext);
        final AdEnabledPlaybackState uninitializedState =
                new AdEnabledPlaybackState(StandardPlayerStateType.UNINITIALIZED, mContext);
        final AdEnabledPlaybackState preparedState =
                new AdEnabledPlaybackState(StandardPlayerStateType.PREPARED, mContext);
        // The preroll check and primary content states report to the content reporter of whichever
        // reporter set was chosen at construction.
        final ServerInsertedAdCheckPrerollState checkPrerollAdState =
                new ServerInsertedAdCheckPrerollState(mContext, mBreakSelector, mPlaybackMediaEventReporters.getContentReporter());
        final PrimaryContentState primaryContentState =
                new PrimaryContentState(mContext, mPlaybackEventTransport, mPlaybackMediaEventReporters.getContentReporter());
        // The monitoring state gets its own live ad tracking manager, built from the base
        // machine's transport, identifier reporter, timeline monitor, executor, advertising ID
        // collector and event bus.
        final ServerInsertedMonitoringPrimaryState monitoringPrimaryState = new ServerInsertedMonitoringPrimaryState(mContext,
                                                                               mTimelineMonitor,
                                                                               mBreakSelector,
                                                                               new LiveAdTrackingManager(mPlaybackEventTransport,
                                                                                       mAloysiusAdIdentifierReporter,
                                                                                       mTimelineMonitor,
                                                                                       mContext,
                                                                                       mAdExecutor,
                                                                                       mAdvertisingIdCollector, mEventBus),
                                                                                    mServerInsertedManifestTimelineManager);
        final ServerInsertedSeekState seekPrimaryState =
                new ServerInsertedSeekState(mContext, mBreakSelector, mServerInsertedManifestTimelineManager);
        final AdEnabledPlaybackState errorState = new AdEnabledPlaybackState(StandardPlayerStateType.ERROR, mContext);

        // Initialize states that represent the context of an ad break
        final ServerInsertedAdBreakState adBreakState = 
            new ServerInsertedAdBreakState(mContext, mPlaybackEventTransport, mPlaybackMediaEventReporters, mTimelineMonitor, mServerInsertedManifestTimelineManager);
        final AdBreakErrorState adBreakErrorState =
                new AdBreakErrorState(mContext);

        // Initialize states that represent the context of playing ad clips
        final ServerInsertedAdClipState adClipState =
                new ServerInsertedAdClipState(mContext, mDiagnosticsToggler, mAdEventTransport, mPlaybackMediaEventReporters, mTimelineMonitor, mVolumeManager, mPlaybackEventTransport, mServerInsertedManifestTimelineManager);
        // Reached only from transitionInState, after a clip has been prepared.
        final PlayClipState playClipState =
                new PlayClipState(mContext, mConfig, mTimelineMonitor, mVolumeManager, mPlaybackEventTransport);
        final ClipErrorState clipErrorState =
                new ClipErrorState(mContext);
        final PreparingClipState preparingClipState =
                new PreparingClipState(mContext, mConfig.getAdClipPrepareTimeout());

        // Initialize the post primary content
        final PostPrimaryContentState postPrimaryContentState =
                new PostPrimaryContentState(mContext, mBreakSelector);
        final AdEnabledPlaybackState completedState =
                new AdEnabledPlaybackState(StandardPlayerStateType.COMPLETED, mContext);

        final PausedState pausedState =
                new PausedState(mContext);

        // Initialize the transition in/out states between ad and primary content
        final TransitionState transitionInState = new TransitionState(mContext, TransitionState.TransitionType.TRANSITION_IN, mConfig.getAdTransitionInTime());
        final TransitionState transitionOutState = new TransitionState(mContext, TransitionState.TransitionType.TRANSITION_OUT_FROM_PRIMARY, mConfig.getAdTransitionOutTime());
        final TransitionState postAdBreakTransitionInState = new TransitionState(mContext, TransitionState.TransitionType.TRANSITION_IN, mConfig.getAdTransitionInTime());
        final AdPauseState adPauseState = new AdPauseState(mContext);

        // The shutdown and ad pause states are set up with no parent and no transitions of their
        // own.
        setupState(shutdownState);
        setupState(adPauseState);
        // Every state except the shutdown and ad pause states is set up under activeState,
        // directly or through another state. It is the only state that registers SHUTDOWN and
        // ERROR.
        setupState(activeState)
                .registerTransition(StandardPlayerTriggerType.SHUTDOWN, shutdownState)
                .registerTransition(StandardPlayerTriggerType.ERROR, errorState);
        // The preroll check can be reached straight from the uninitialized state or after
        // PREPARED.
        setupState(uninitializedState, activeState)
                .registerTransition(StandardPlayerTriggerType.PREPARED, preparedState)
                .registerTransition(AdEnabledPlayerTriggerType.PLAY_PRE_ROLLS, checkPrerollAdState);
        setupState(preparedState, activeState)
                .registerTransition(AdEnabledPlayerTriggerType.PLAY_PRE_ROLLS, checkPrerollAdState);
        // enter fires PLAY first, which leads to primary content; BEGIN_AD_BREAK registered here
        // leads straight to the ad break state.
        setupState(checkPrerollAdState, activeState)
                .registerTransition(StandardPlayerTriggerType.PLAY, primaryContentState)
                .registerTransition(AdEnabledPlayerTriggerType.BEGIN_AD_BREAK, adBreakState);
        // NO_MORE_ADS_SKIP_TRANSITION returns to primary content at once. NO_MORE_ADS,
        // SKIP_CURRENT_AD_BREAK and AD_CLIP_ERROR first go to the post-break transition, which
        // maps the same three triggers on to primary content. PLAY_AD and
        // NEXT_AD_CLIP_SERVER_INSERTED both open the ad clip state.
        setupState(adBreakState, activeState)
                .registerTransition(AdEnabledPlayerTriggerType.PLAY_AD, adClipState)
                .registerTransition(AdEnabledPlayerTriggerType.NO_MORE_ADS_SKIP_TRANSITION, primaryContentState)
                .registerTransition(AdEnabledPlayerTriggerType.NEXT_AD_CLIP_SERVER_INSERTED, adClipState)
                .registerTransition(AdEnabledPlayerTriggerType.NO_MORE_ADS, postAdBreakTransitionInState)
                .registerTransition(AdEnabledPlayerTriggerType.SKIP_CURRENT_AD_BREAK, postAdBreakTransitionInState)
                .registerTransition(AdEnabledPlayerTriggerType.AD_CLIP_ERROR, postAdBreakTransitionInState);

        setupState(adBreakErrorState, adBreakState);

        setupState(transitionOutState, adBreakState)
                .registerTransition(AdEnabledPlayerTriggerType.PLAY_AD, adClipState);
        setupState(postAdBreakTransitionInState, adBreakState)
            .registerTransition(AdEnabledPlayerTriggerType.NO_MORE_ADS, primaryContentState)
            .registerTransition(AdEnabledPlayerTriggerType.SKIP_CURRENT_AD_BREAK, primaryContentState)
            .registerTransition(AdEnabledPlayerTriggerType.AD_CLIP_ERROR, primaryContentState);

        // SEEK, COMPLETED and NEXT_AD_CLIP_SERVER_INSERTED re-enter the ad clip state itself, so a
        // seek from skipCurrentAdClip during a clip stays in this state. PAUSE leads to the ad
        // pause state.
        setupState(adClipState, adBreakState)
            .registerTransition(StandardPlayerTriggerType.SEEK, adClipState)
            .registerTransition(AdEnabledPlayerTriggerType.PREPARE_AD, preparingClipState)
            .registerTransition(StandardPlayerTriggerType.COMPLETED, adClipState)
            .registerTransition(AdEnabledPlayerTriggerType.NEXT_AD_CLIP_SERVER_INSERTED, adClipState)
            .registerTransition(StandardPlayerTriggerType.PAUSE, adPauseState);

        // A prepared clip passes through transitionInState, which moves to playClipState on a
        // further PREPARED. A clip error goes to clipErrorState and from there, on AD_CLIP_ERROR,
        // to adBreakErrorState.
        setupState(preparingClipState, adClipState)
            .registerTransition(StandardPlayerTriggerType.PREPARED, transitionInState)
            .registerTransition(AdEnabledPlayerTriggerType.SKIP_CURRENT_AD_BREAK, postAdBreakTransitionInState)
            .registerTransition(AdEnabledPlayerTriggerType.AD_CLIP_ERROR, clipErrorState);

        setupState(transitionInState, adClipState)
                .registerTransition(StandardPlayerTriggerType.PREPARED, playClipState);

        setupState(clipErrorState, adClipState)
        // On a clip failure, move back to ad break handling
            .registerTransition(AdEnabledPlayerTriggerType.AD_CLIP_ERROR, adBreakErrorState);
        // From primary content, a seek goes to seekPrimaryState, which then either resumes
        // monitoring or begins an ad break. COMPLETED leads to the post-primary state, where an ad
        // break can still begin.
        setupState(primaryContentState, activeState)
                .registerTransition(AdEnabledPlayerTriggerType.BEGIN_AD_BREAK, adBreakState)
                .registerTransition(AdEnabledPlayerTriggerType.MONITOR_PRIMARY_CONTENT, monitoringPrimaryState)
                .registerTransition(StandardPlayerTriggerType.SEEK, seekPrimaryState)
                .registerTransition(StandardPlayerTriggerType.COMPLETED, postPrimaryContentState);
        setupState(seekPrimaryState, primaryContentState)
                .registerTransition(AdEnabledPlayerTriggerType.MONITOR_PRIMARY_CONTENT, monitoringPrimaryState)
                .registerTransition(AdEnabledPlayerTriggerType.BEGIN_AD_BREAK, adBreakState);
        // AD_PLAN_READY re-enters monitoring, PLAY from play() returns to primaryContentState, and
        // PAUSE leads to pausedState, which registers no transitions of its own.
        setupState(monitoringPrimaryState, primaryContentState)
                .registerTransition(StandardPlayerTriggerType.PAUSE, pausedState)
                .registerTransition(StandardPlayerTriggerType.PLAY, primaryContentState)
                .registerTransition(AdEnabledPlayerTriggerType.AD_PLAN_READY, monitoringPrimaryState);
            setupState(pausedState, monitoringPrimaryState);
        // Handle end of playback
        setupState(postPrimaryContentState, activeState)
            .registerTransition(StandardPlayerTriggerType.COMPLETED, completedState)
            .registerTransition(AdEnabledPlayerTriggerType.BEGIN_AD_BREAK, adBreakState);

        setupState(errorState, activeState);

        setupState(completedState, activeState);

        // Started only after every state and transition above is registered.
        this.start(uninitializedState);
    }

    /**
     * Skips by seeking the primary timeline to the end of the current clip: a clip starting at 120
     * s with a 30 s duration gives a seek to 150 s. When there is no current clip, only a log line
     * is written.
     */
    @Override
    public void skipCurrentAdClip() {
        final AdManagerBasedAdClip currentAdClip = getContext().getCurrentAdClip();
        if (currentAdClip == null) {
            DLog.logf("ServerInsertedPlaybackSession: Ignoring the current adskip request as current ad clip is null");
            return;
        }
        final TimeSpan clipSeekTime = TimeSpan.add(currentAdClip.getAdClipStartTime(),
                getContext().getCurrentAdClip().getDuration());
        DLog.logf("ServerInsertedPlaybackSession: Skipped the ad clip with id: %s, seeking to: %s", currentAdClip.getAdId(), clipSeekTime);
        this.seekTo(clipSeekTime);
    }

    /**
     * Moves nothing directly. The SeekTrigger is handled by whichever state registers SEEK: the
     * seek state in primary content, or the ad clip state during a clip.
     */
    @Override
    public void seekTo(@Nonnull final TimeSpan time) {
        this.doTrigger(new SeekTrigger(time));
    }

    /**
     * Starts the primary player before firing PLAY, which moves the machine to primary content
     * from the monitoring or preroll check states.
     */
    @Override
    public void play() {
        getContext().getPrimaryPlayer().start();
        this.doTrigger(PlayerTriggers.PLAY);
    }

    /**
     * Only pauses the primary player. No trigger is fired, so this call alone does not move the
     * machine to pausedState.
     */
    @Override
    public void pause() {
        getContext().getPrimaryPlayer().pause();
    }

    /**
     * A null plan throws NullPointerException before anything else. Otherwise the timeline manager
     * is told of the plan, with the context, before the plan is stored for onPrepared.
     */
    @Override
    public void updateAdPlan(@Nonnull final AdPlan adPlan) {
        Preconditions.checkNotNull(adPlan, "adPlan");
        mServerInsertedManifestTimelineManager.notifyAdPlanRetrievalComplete(adPlan, mContext);
        this.mCurrentAdPlan = adPlan;
    }

    /**
     * Reports the DAG presentation type to the diagnostics reporter, PMET and the primary event
     * reporter. It then passes the stored plan to the timeline manager through its one-argument
     * call, and only after that lets the base machine handle preparation.
     */
    @Override
    public void onPrepared(@Nonnull final VideoPresentation presentation, @Nonnull final PlaybackDataSource dataSource) {

        final AloysiusDiagnosticsReporter aloysiusDiagnosticsReporter = mPlaybackMediaEventReporters.getDiagnosticsReporter();
        final PlaybackPmetMetricReporter pmetMetricReporter = PlaybackPmetMetricReporter.getInstance();
        final PlaybackEventReporter playbackEventReporter = mContext.getPrimaryEventReporter();

        aloysiusDiagnosticsReporter.handlePresentationEvent(new PresentationEvent(PresentationEvent.PresentationType.DAG));
        pmetMetricReporter.reportPresentationMetrics(PresentationMetrics.DAG);
        playbackEventReporter.reportMetric(
                "AdEvent",
                QOSEventName.PresentationType.toString(),
                null,
                PresentationEvent.PresentationType.DAG.toString(),
                null
        );

        // Pass the current ad plan to the timeline manager once the presentation is prepared
        mServerInsertedManifestTimelineManager.notifyAdPlanRetrievalComplete(mCurrentAdPlan);

        super.onPrepared(presentation, dataSource);
    }

    /**
     * Adds nothing to the base handling of playback start.
     */
    @Override
    public void onStarted(@Nonnull final VideoPresentation presentation, @Nonnull final PlaybackDataSource dataSource) {
        super.onStarted(presentation, dataSource);
    }
}
