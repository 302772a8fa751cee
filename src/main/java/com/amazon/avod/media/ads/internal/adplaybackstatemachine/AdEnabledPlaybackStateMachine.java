/*
 * Base for the state machines that drive ad-enabled playback. The constructor checks and stores
 * the collaborators the concrete states need. It takes the content reporter from the media event
 * reporters and the executor from the context, then registers itself with the context. Subclasses
 * build the states in initialize and implement the player commands and plan updates. The
 * presentation callbacks that change state fire a trigger on this machine and then forward the
 * event unchanged to the session's lifecycle handler; onStarted only forwards.
 */
package com.amazon.avod.media.ads.internal.adplaybackstatemachine;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdEnabledVideoPlayer;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachine;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.diagnostics.DiagnosticsOverlayToggler;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.framework.volume.VolumeManager;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.pmet.PmetAcquisitionEventListener;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusContentReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;

/**
 * The state machine of an ad-enabled presentation: it sets up its states and transitions in
 * {@link #initialize()}, takes the primary presentation's events as its listener (handing them on
 * to the session's lifecycle handler) and answers the player's play, pause, seek and skip calls.
 */
public abstract class AdEnabledPlaybackStateMachine extends AdPlaybackStateMachine implements VideoPresentationEventListener {
    protected final AdvertisingIdCollector mAdvertisingIdCollector;
    protected final AdPlaybackStateMachineContext mContext;
    protected final TimelineMonitor mTimelineMonitor;
    protected final AdBreakSelector mBreakSelector;
    protected final VolumeManager mVolumeManager;
    protected final AdsConfig mConfig;
    protected final DiagnosticsOverlayToggler mDiagnosticsToggler;
    protected final PlaybackEventTransport mPlaybackEventTransport;
    protected final PlaybackMediaEventReporters mPlaybackMediaEventReporters;
    protected final AdEventTransport mAdEventTransport;
    protected final VideoPlayerLifecyleEventHandler mVideoPlayerLifecyleEventHandler;
    protected final AdEnabledVideoPlayer mAdEnabledVideoPlayer;
    protected final PmetAcquisitionEventListener mPmetAcquisitionEventListener;
    protected final ContentManagementEventBus mEventBus;
    protected final boolean mShouldUnifyMediaEventReporters;
    /**
     * Taken in the constructor from playbackMediaEventReporters rather than passed in on its own,
     * so it is always the content reporter of that same bundle.
     */
    protected final AloysiusContentReporter mAloysiusAdIdentifierReporter;
    /**
     * The same ExecutorService object the context hands out, so the machine's ad work and the
     * context's background work share one executor.
     */
    protected final ExecutorService mAdExecutor;

    protected AdEnabledPlaybackStateMachine(@Nonnull final AdvertisingIdCollector advertisingIdCollector,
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
            final boolean shouldUnifyMediaEventReporters) {
        mAdvertisingIdCollector = Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector");
        mContext = Preconditions.checkNotNull(context, "context");
        mTimelineMonitor = Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        mBreakSelector = Preconditions.checkNotNull(adBreakSelector, "adBreakSelector");
        mVolumeManager = Preconditions.checkNotNull(volumeManager, "volumeManager");
        mConfig = Preconditions.checkNotNull(config, "config");
        mDiagnosticsToggler = Preconditions.checkNotNull(diagnosticsToggler, "diagnosticsToggler");
        mPlaybackEventTransport = Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        mPlaybackMediaEventReporters = Preconditions.checkNotNull(playbackMediaEventReporters, "playbackMediaEventReporters");
        mAdEventTransport = Preconditions.checkNotNull(adEventTransport, "adEventTransport");
        mVideoPlayerLifecyleEventHandler = Preconditions.checkNotNull(videoPlayerLifecyleEventHandler, "videoPlayerLifecyleEventHandler");
        mAdEnabledVideoPlayer = Preconditions.checkNotNull(adEnabledVideoPlayer, "adEnabledVideoPlayer");
        mPmetAcquisitionEventListener = Preconditions.checkNotNull(pmetAcquisitionEventListener, "pmetAcquisitionEventListener");
        mEventBus = Preconditions.checkNotNull(contentManagementEventBus, "contentManagementEventBus");
        mShouldUnifyMediaEventReporters = shouldUnifyMediaEventReporters;
        // The argument was already checked for null by the assignment just above, so a null bundle
        // has thrown before it is used here.
        mAloysiusAdIdentifierReporter = playbackMediaEventReporters.getContentReporter();
        mAdExecutor = context.getSharedExecutorService();
        // Comes after every base field is assigned, so the context only ever exposes a machine
        // whose base fields are set. Subclass fields are assigned later, when the subclass
        // constructor continues.
        mContext.setStateMachine(this);
    }

    /**
     * Sets up the states and their transitions, then starts the machine.
     */
    public abstract void initialize();

    /**
     * The command methods have no base behaviour; each subclass decides how its states react to
     * play, pause, seek and skip.
     */
    public abstract void play();

    public abstract void pause();

    public abstract void seekTo(@Nonnull TimeSpan time);

    public abstract void skipCurrentAdClip();

    public abstract void updateAdPlan(@Nonnull AdPlan adPlan);

    @Nonnull
    public AdPlaybackStateMachineContext getContext() {
        return mContext;
    }

    @Nonnull
    @Override
    public PlaybackEventReporter getPrimaryPlayerEventReporter() {
        // Read from the ad-enabled player on each call rather than cached in the constructor.
        return mAdEnabledVideoPlayer.getPlaybackEventReporter();
    }

    /**
     * The primary presentation is prepared: its data source is kept for the states, the machine
     * leaves the uninitialized state, and the session's handler is told.
     */
    @Override
    public void onPrepared(@Nonnull final VideoPresentation presentation, @Nonnull final PlaybackDataSource dataSource) {
        // Stored before the trigger, so states entered on PREPARED can already read the data
        // source from the context.
        mContext.setPrimaryPresentationPlaybackStatus(dataSource);
        // The trigger is fired before the handler is told, so by the time the session hears of
        // preparation the machine has already been handed PREPARED.
        doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.PREPARED));
        mVideoPlayerLifecyleEventHandler.onPrepared(presentation, dataSource);
    }

    @Override
    public void onStarted(@Nonnull final VideoPresentation presentation, @Nonnull final PlaybackDataSource dataSource) {
        // Start changes no state here; the event is only forwarded.
        mVideoPlayerLifecyleEventHandler.onStarted(presentation, dataSource);
    }

    /**
     * The primary content has ended: the machine moves on to what follows it (a post-roll, or the
     * end), and the session's handler is told.
     */
    @Override
    public void onCompletion(final VideoPresentation presentation) {
        // COMPLETED goes to the machine before the handler call, in the same order as the other
        // events.
        doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.COMPLETED));
        mVideoPlayerLifecyleEventHandler.onCompletion(presentation);
    }

    @Override
    public void onError(final VideoPresentation presentation, final MediaErrorCode errorCode) {
        // The machine gets only the ERROR trigger. The error code itself goes only to the handler.
        doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.ERROR));
        mVideoPlayerLifecyleEventHandler.onError(presentation, errorCode);
    }

    @Override
    public void onTerminated() {
        // Termination maps to SHUTDOWN. The machine reacts first, then the handler hears
        // onTerminated.
        doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.SHUTDOWN));
        mVideoPlayerLifecyleEventHandler.onTerminated();
    }
}
