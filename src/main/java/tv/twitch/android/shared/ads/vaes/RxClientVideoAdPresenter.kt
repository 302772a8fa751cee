/*
 * Drives client-side video ads through a state machine whose transitions come from
 * RxClientVideoAdStateMachineProcessor. Streams from the theatre ads state provider and the player
 * mode provider are subscribed in init and turned into events. requestAds attaches a fresh view
 * delegate and then pushes the request as an event. The state machine answers with actions that
 * executeAction carries out: fetching an ad pod through AmazonVideoAdsPresenter, logging an
 * unexpected state and event pair as a non-fatal exception, or tracking why a request was
 * declined. PersistentState keeps the audio ad flag and player mode across states and derives the
 * drop reason from them.
 */
package tv.twitch.android.shared.ads.vaes

import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.ads.tracking.ClientVideoAdTracker
import tv.twitch.android.shared.ads.tracking.TrackingVideoAdType
import tv.twitch.android.shared.ads.video.AmazonVideoAdsPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.video.ads.sdk.viewability.ClientViewabilityTracker
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * Business logic for Android native Video Ads.
 * Processes the Video Ad when an [AdRequestInfo] is requested.
 */
class RxClientVideoAdPresenter @Inject constructor(
    private val viewDelegateFactory: RxClientVideoAdViewDelegateFactory,
    private val amazonVideoAdsPresenter: AmazonVideoAdsPresenter,
    availabilityTracker: VideoAdAvailabilityTracker,
    private val crashReporterUtil: CrashReporterUtil,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val clientViewabilityTracker: ClientViewabilityTracker,
    private val playerModeProvider: PlayerModeProvider,
    private val clientVideoAdTracker: ClientVideoAdTracker
) : RxPresenter<RxClientVideoAdPresenter.State, ClientVideoAdPresenterViewDelegate>(), IClientVideoAdPresenter {

    /**
     * All events that can be pushed to the [RxClientVideoAdPresenter] state machine
     */
    sealed class Event : StateUpdateEvent {

        /**
         * adView is private, so only adRequestInfo can be read from outside; the view still counts
         * in data class equality.
         */
        data class AdRequested(val adRequestInfo: AdRequestInfo, private val adView: ViewGroup): Event()

        /**
         * Pushed only when the video ad stream emits false; true emissions produce no event.
         */
        object VideoAdEnded : Event()

        data class AudioAdStateChange(val isAudioAdActive: Boolean): Event()

        data class OnPlayerModeChanged(val playerMode: PlayerMode) : Event()

    }

    /**
     * All actions from [RxClientVideoAdPresenter] state machine
     *
     * @property FetchAndPlayAdPod entry point into [AmazonVideoAdsPresenter]
     */
    sealed class Action : PresenterAction {

        /**
         * Carried out by fetchAndPlayAdPod, which tags viewability tracking before handing the
         * request to the Amazon presenter.
         */
        data class FetchAndPlayAdPod(val adRequestInfo: AdRequestInfo): Action()

        /**
         * Turned into a non-fatal crash report naming the state and event classes.
         */
        data class TrackUnexpectedStateEvent(val state: State, val event: Event) : Action()

        /**
         * Only reason reaches the tracker; adRequestInfo is private to the action.
         */
        data class ReportVideoAdDeclined(private val adRequestInfo: AdRequestInfo, val reason: ResponseDropReason) : Action()

    }

    /**
     * State info internal to this presenter
     * @property audioAdActive if an audio ad is active
     * @property isActive tracking whether this presenter is active or not
     * @property playerMode PlayerMode, pass through information used to calculate drop reason
     */
    data class PersistentState(
        val audioAdActive: Boolean,

        private val isActive: Boolean,

        private val playerMode: PlayerMode
    ) {
        /**
         * The drop reason of [AdRequestInfo] if the request is not allowed
         */
        val dropReason: ResponseDropReason?
            get() {
                // An active audio ad takes precedence over the player mode: audioAdActive true
                // with CHAT_ONLY gives INTERRUPTIVE_AD_ALREADY_RUNNING, not CHAT_ONLY.
                return if (audioAdActive) {
                    ResponseDropReason.INTERRUPTIVE_AD_ALREADY_RUNNING
                } else {
                    // This when is used as a value and has no else branch, so every PlayerMode
                    // must be listed; a new mode will not compile until it is placed here.
                    when (playerMode) {
                        PlayerMode.CHAT_ONLY -> ResponseDropReason.CHAT_ONLY
                        PlayerMode.MINIMIZED_CHAT_ONLY -> ResponseDropReason.CHAT_ONLY
                        PlayerMode.CHROMECAST -> ResponseDropReason.CHROMECAST
                        // Null means no drop reason, so the request is not blocked by the player
                        // mode.
                        PlayerMode.VIDEO_AND_CHAT,
                        PlayerMode.AUDIO_AND_CHAT,
                        PlayerMode.MINIMIZED,
                        PlayerMode.MINIMIZED_AUDIO_ONLY,
                        PlayerMode.PICTURE_IN_PICTURE -> null
                    }
                }
            }
    }

    /**
     * Top-Level State Hierarchy for [RxClientVideoAdPresenter] State Machine
     */
    sealed class State : PresenterState {
        /**
         * Each state carries the persistent state, so the audio flag and player mode survive moves
         * between Idle and AdActive.
         */
        abstract val persistentState: PersistentState

        /**
         * Idle has no information outside of persistent
         */
        data class Idle(
            override val persistentState: PersistentState
        ) : State()

        /**
         * An ad request is in progress.
         *
         * @property adRequestInfo the AdRequestInfo for the current request
         *
         */
        data class AdActive(
            val adRequestInfo: AdRequestInfo,
            override val persistentState: PersistentState
        ) : State()

    }

    private val stateMachine: StateMachine<State, Event, Action>

    init {
        // Starts Idle with no audio ad, inactive, and with the player mode read once from the
        // provider at construction time.
        val initialState = State.Idle(
            persistentState = PersistentState(
                audioAdActive = false,
                isActive = false,
                playerMode = playerModeProvider.getActivePlayerMode()
            )
        )
        val stateMachineProcessor = RxClientVideoAdStateMachineProcessor()
        // Actions emitted by the processor come back to executeAction.
        stateMachine = StateMachine(
            initialState = initialState,
            actionHandler = ::executeAction,
            processor = stateMachineProcessor
        )

        registerSubPresentersForLifecycleEvents(availabilityTracker, amazonVideoAdsPresenter)
        registerStateMachine(this, stateMachine)

        // These subscriptions start in init, so audio, player mode and video ad end events can
        // reach the state machine before any requestAds call.
        pushExternalEvents()
        observePlayerModeChanges()
        observeVideoAdStateChanges()
    }

    private fun observeVideoAdStateChanges() {
        theatreAdsStateProvider.isVideoAdActive().directSubscribe { isActive ->
            if (!isActive) {
                stateMachine.pushEvent(Event.VideoAdEnded)
            }
        }
    }

    private fun pushExternalEvents() {
        theatreAdsStateProvider.isAudioAdActive().directSubscribe { isAudioAdActive ->
            stateMachine.pushEvent(Event.AudioAdStateChange(isAudioAdActive))
        }
    }

    private fun observePlayerModeChanges() {
        playerModeProvider.playerModeObserver().directSubscribe { playerMode ->
            stateMachine.pushEvent(Event.OnPlayerModeChanged(playerMode))
        }
    }

    private fun executeAction(action: Action) {
        when (action) {
            is Action.FetchAndPlayAdPod -> fetchAndPlayAdPod(action.adRequestInfo)
            is Action.TrackUnexpectedStateEvent -> {
                // The constant exception message is used together with a string resource; the two
                // class names are the only variable details logged.
                crashReporterUtil.logNonFatalException(
                    IllegalStateException("UnexpectedStateEvent"),
                    R.string.video_ad_unexpected_event,
                    LogArg.Safe(action.state.javaClass.name),
                    LogArg.Safe(action.event.javaClass.name)
                )
            }
            is Action.ReportVideoAdDeclined -> clientVideoAdTracker.trackVideoAdDeclined(action.reason)
        }
    }

    private fun fetchAndPlayAdPod(adRequestInfo: AdRequestInfo) {
        // Set before the fetch so viewability tracking treats the coming ad as a client ad tied to
        // this request.
        clientViewabilityTracker.trackingVideoAdType =
            TrackingVideoAdType.Client(
                adRequestInfo = adRequestInfo
            )
        // The ad position comes from the request's player tracking snapshot, converted to the
        // video ads SDK position type.
        amazonVideoAdsPresenter.fetchAndPlayAdPod(
            position = adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position.toVideoAdsSdkPosition(),
            adRequestInfo = adRequestInfo
        )
    }

    /**
     * The same view delegate is also attached to the Amazon presenter, so both render into one ad
     * view.
     */
    override fun attach(viewDelegate: ClientVideoAdPresenterViewDelegate) {
        super.attach(viewDelegate)
        amazonVideoAdsPresenter.attach(viewDelegate)
    }

    override fun requestAds(adRequestInfo: AdRequestInfo, adPlayerFrame: ViewGroup) {
        Logger.d(LogTag.VIDEO_ADS, "requesting client side video ads")
        // A new view delegate wraps the given frame on each request.
        val viewDelegate = viewDelegateFactory.createViewDelegate(adPlayerFrame)
        attach(viewDelegate)
        // Attaching first means both presenters already hold the new view when the state machine
        // reacts to the request.
        stateMachine.pushEvent(Event.AdRequested(adRequestInfo, adPlayerFrame))
    }

    companion object {

    }

}
