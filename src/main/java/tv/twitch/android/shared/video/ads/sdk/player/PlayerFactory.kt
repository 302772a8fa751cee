/*
 * Builds client-side video ad players, each a PreloadClientVideoAdPlayerPresenter assembled from
 * injected collaborators. Most collaborators arrive as dagger Lazy wrappers and are resolved with
 * get() only when a player is created, so building this factory does not construct them. One
 * variant wires the caller's content pause and resume handlers, click listener and viewability
 * measurement into a new PreloadAdPlayerSideEffects that reports through two ErrorControllers. The
 * other passes empty pause and play lambdas and uses the injected PreloadAdPlayerSideEffects2.
 * Both build a fresh PreloadAdPlayerProvider per call over the same player factory and
 * configuration factory.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import dagger.Lazy
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.player.AudioFocusEvent
import tv.twitch.android.shared.ads.pub.DSADialogStatusProvider
import tv.twitch.android.shared.ads.tracking.PreloadAdPlayerMetricsTracker
import tv.twitch.android.shared.player.PlayPauseCommandController
import tv.twitch.android.shared.player.ads.AudioLevelProvider
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.video.ads.sdk.EventReporter
import tv.twitch.android.shared.video.ads.sdk.OnAdClickListener
import tv.twitch.android.shared.video.ads.sdk.PauseContentHandler
import tv.twitch.android.shared.video.ads.sdk.ResumeContentHandler
import tv.twitch.android.shared.video.ads.sdk.TrackingEventAndErrorListener
import tv.twitch.android.shared.video.ads.sdk.error.ErrorController
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadAdPlayerProvider
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadAdPlayerSideEffects
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlaybackTimer
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerPresenter
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerViewDelegateFactory
import tv.twitch.android.shared.video.ads.sdk.refactor.PreloadAdPlayerSideEffects2
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement

/**
 * PlayerFactory provides a player with a factory method.
 */
class PlayerFactory @Inject constructor(
    private val mediaFilePicker: Lazy<MediaFilePicker>,
    private val playerFactory: tv.twitch.android.shared.player.factory.PlayerFactory,
    private val playerConfigurationFactory: PlayerConfiguration.Factory,
    private val adPlayerTimeouts: Lazy<AdPlayerTimeouts>,
    private val adBreakTimer: Lazy<AdBreakTimer>,
    @Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler,
    private val audioFocusEventDataProvider: DataProvider<AudioFocusEvent>,
    private val audioLevelProvider: AudioLevelProvider,
    private val preloadViewFactory: Lazy<PreloadClientVideoAdPlayerViewDelegateFactory>,
    private val crashReporterUtil: Lazy<CrashReporterUtil>,
    private val preloadAdPlayerMetricsTracker: Lazy<PreloadAdPlayerMetricsTracker>,
    private val playPauseCommandController: PlayPauseCommandController,
    private val preloadAdPlayerSideEffects2: Lazy<PreloadAdPlayerSideEffects2>,
    private val preloadClientVideoAdPlaybackTimer: Lazy<PreloadClientVideoAdPlaybackTimer>,
    private val dsaDialogStatusProvider: DSADialogStatusProvider
) {

    /**
     * Creates an ad player that reports its events and errors to the given listener.
     */
    fun createAdPlayer(
        pauseContentHandler: PauseContentHandler,
        resumeContentHandler: ResumeContentHandler,
        adClickListener: OnAdClickListener,
        trackingEventAndErrorListener: TrackingEventAndErrorListener,
        adViewabilityMeasurement: ViewabilityMeasurement
    ): IClientVideoAdPlayer {
        // eventReporter is a var so it can be replaced after the first ErrorController is built;
        // each controller then holds its own EventReporter, while both report to the same
        // trackingEventAndErrorListener.
        var eventReporter = EventReporter(trackingEventAndErrorListener)
        val acerController = ErrorController(trackingEventAndErrorListener, eventReporter)
        // This new instance goes only to eventReportCrashController, so the two controllers share
        // no reporter object, only the listener underneath.
        eventReporter = EventReporter(trackingEventAndErrorListener)
        // acerController and this controller are passed as errorController1 and errorController2
        // of the side effects, so their order in the call below decides which role each one plays.
        val eventReportCrashController = ErrorController(trackingEventAndErrorListener, eventReporter)
        // Every collaborator goes to the presenter's create call. The Lazy values are unwrapped
        // here, and dagger's Lazy hands back the same instance on later get() calls. The
        // scheduler, audio providers, play/pause controller and DSA status provider are the same
        // injected objects for every player. The provider and side effects are built new for each
        // call.
        return PreloadClientVideoAdPlayerPresenter.create(
            clientVideoAdPlayerViewDelegateFactory = preloadViewFactory.get(),
            mediaFilePicker = mediaFilePicker.get(),
            adPlaybackTimer = preloadClientVideoAdPlaybackTimer.get(),
            adPlayerProvider = PreloadAdPlayerProvider(
                playerFactory = playerFactory,
                playerConfigurationFactory = playerConfigurationFactory,
            ),
            pause = pauseContentHandler,
            play = resumeContentHandler,
            crashReporter = crashReporterUtil.get(),
            sideEffects = PreloadAdPlayerSideEffects(
                adViewabilityMeasurement = adViewabilityMeasurement,
                errorController1 = acerController,
                errorController2 = eventReportCrashController,
                adClickListener = adClickListener,
                crashReporterUtil = crashReporterUtil.get(),
                adPlayerMetricsTracker = preloadAdPlayerMetricsTracker.get(),
            ),
            adPlayerTimeouts = adPlayerTimeouts.get(),
            adBreakTimer = adBreakTimer.get(),
            mainThreadScheduler = mainThreadScheduler,
            audioFocusEventDataProvider = audioFocusEventDataProvider,
            audioLevelProvider = audioLevelProvider,
            playPauseCommandController = playPauseCommandController,
            dsaDialogStatusProvider = dsaDialogStatusProvider,
        )
    }

    /**
     * Variant with no caller-supplied handlers or listeners. The pause and play lambdas below do
     * nothing, so this player never pauses or resumes content on its own. Its events go through
     * the injected PreloadAdPlayerSideEffects2 instead of listener-based error controllers.
     */
    fun createAdPlayer(): IClientVideoAdPlayer {
        return PreloadClientVideoAdPlayerPresenter.create(
            clientVideoAdPlayerViewDelegateFactory = preloadViewFactory.get(),
            mediaFilePicker = mediaFilePicker.get(),
            adPlaybackTimer = preloadClientVideoAdPlaybackTimer.get(),
            adPlayerProvider = PreloadAdPlayerProvider(
                playerFactory = playerFactory,
                playerConfigurationFactory = playerConfigurationFactory,
            ),
            pause = {
            },
            play = {
            },
            crashReporter = crashReporterUtil.get(),
            sideEffects = preloadAdPlayerSideEffects2.get(),
            adPlayerTimeouts = adPlayerTimeouts.get(),
            adBreakTimer = adBreakTimer.get(),
            mainThreadScheduler = mainThreadScheduler,
            audioFocusEventDataProvider = audioFocusEventDataProvider,
            audioLevelProvider = audioLevelProvider,
            playPauseCommandController = playPauseCommandController,
            dsaDialogStatusProvider = dsaDialogStatusProvider,
        )
    }
}
