/*
 * Runs one client-side video ad break at a time through a state machine. A public request moves it
 * from Idle to RequestingAd, a fetched VAST leads to a new player and AdActive, and OnDestroy
 * returns it to Idle. The processor only decides the next state and its actions. The action
 * handler runs side effects, and these feed further events back through pushEvent. Playback waits
 * until a StartAdPlayback action meets an attached view, and the first ad request also triggers an
 * ad identity registration check.
 */
package tv.twitch.android.shared.ads.video

import android.content.Context
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.ads.pub.IAdsLoudnessNormalizer
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.vaes.ClientVideoAdPresenterViewDelegate
import tv.twitch.android.shared.video.ads.sdk.ClientAdSessionProperties
import tv.twitch.android.shared.video.ads.sdk.NetworkManager
import tv.twitch.android.shared.video.ads.sdk.RequestBuilder
import tv.twitch.android.shared.video.ads.sdk.player.IClientVideoAdPlayer
import tv.twitch.android.shared.video.ads.sdk.player.PlayerFactory
import tv.twitch.android.shared.video.ads.sdk.refactor.ClientAdObstructingViewProvider
import tv.twitch.android.shared.video.ads.sdk.sis.AdIdentityManager
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class AmazonVideoAdsPresenter @Inject internal constructor(
    private val context: Context,
    private val playerFactory: PlayerFactory,
    private val networkManager: NetworkManager,
    private val adViewabilityMeasurement: ViewabilityMeasurement,
    private val obstructingViewsSupplier: ClientAdObstructingViewProvider,
    private val adsLoudnessNormalizer: IAdsLoudnessNormalizer,
    private val clientVideoAdFetcher: ClientVideoAdFetcher,
    private val adIdentityManager: AdIdentityManager,
    private val crashReporterUtil: CrashReporterUtil,
    private val adTracker: AdTracker,
    private val clientAdSessionProperties: ClientAdSessionProperties
) : RxPresenter<AmazonVideoAdsPresenter.State, ClientVideoAdPresenterViewDelegate>() {
    /**
     * The processor is a pure mapping from (state, event) to a new state plus actions, while
     * actionHandler performs the work. For example, fetchVast and createAdPlayer only continue the
     * flow by pushing OnAdPodReady and AdPlayerReady back into this same machine.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State.Idle,
        actionHandler = { effect ->
            when (effect) {
                is Action.FetchVast -> fetchVast(effect.adRequestInfo)
                is Action.CreateAdPlayer -> createAdPlayer(effect.vast)
                // Playback is started once a view is attached, see startAdPlaybackWithView
                is Action.StartAdPlayback -> {}
                is Action.DestroyPlayer -> {
                    // The outgoing player is torn down here, either when a new pod replaces it or
                    // on OnDestroy.
                    effect.videoAdPlayer.onDestroy()
                    unregisterSubPresenterForLifecycleEvents(effect.videoAdPlayer)
                }
                is Action.TrackUnexpectedStateEvent ->
                    crashReporterUtil.logNonFatalException(
                        IllegalStateException("UnexpectedStateEvent"),
                        R.string.video_ad_unexpected_event,
                        LogArg.Safe(effect.state.javaClass.name),
                        LogArg.Safe(effect.event.javaClass.name)
                    )
                // A request still in flight when the presenter is destroyed is tracked as a drop
                // with the theater-closed reason.
                Action.TrackAdRequestDropped ->
                    adTracker.trackRequestDrop(ResponseDropReason.THEATER_CLOSED, MultiAdFormat.StandardVideo)
                Action.FetchOmJs -> adViewabilityMeasurement.fetchOmJsIfNeeded()
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.FetchAndPlayAdPod -> if (state is State.AdActive) {
                    // A new request while an ad plays replaces that ad. For example, AdActive plus
                    // FetchAndPlayAdPod becomes RequestingAd with actions DestroyPlayer, FetchOmJs
                    // and FetchVast in that order, so the old player is destroyed before the next
                    // fetch starts.
                    State.RequestingAd(
                        event.position,
                        event.adRequestInfo
                    ) + Action.DestroyPlayer(state.videoAdPlayer) + Action.FetchOmJs + Action.FetchVast(event.adRequestInfo)
                } else {
                    // From Idle or an earlier RequestingAd, the new request simply overwrites the
                    // position and request info and fetches again.
                    State.RequestingAd(
                        event.position,
                        event.adRequestInfo
                    ) + Action.FetchOmJs + Action.FetchVast(event.adRequestInfo)
                }
                is Event.OnAdPodReady -> when (state) {
                    // A VAST is accepted only while a request is pending. In any other state it is
                    // reported as a non-fatal error and the state is left unchanged.
                    State.Idle, is State.AdActive -> state + Action.TrackUnexpectedStateEvent(state, event)
                    is State.RequestingAd -> state + Action.CreateAdPlayer(event.vast)
                }
                is Event.AdPlayerReady -> when (state) {
                    State.Idle, is State.AdActive -> state + Action.TrackUnexpectedStateEvent(state, event)
                    is State.RequestingAd -> {
                        // Position and request info are carried over from the pending request,
                        // while the player and VAST come from the event.
                        val adActive = State.AdActive(event.vast, state.position, state.adRequestInfo, event.videoAdPlayer)
                        adActive + Action.StartAdPlayback(adActive)
                    }
                }
                // Destroying from Idle does nothing. From AdActive it frees the player, and from
                // RequestingAd it records the dropped request.
                Event.OnDestroy -> when (state) {
                    State.Idle -> state.noAction()
                    is State.AdActive -> State.Idle + Action.DestroyPlayer(state.videoAdPlayer)
                    is State.RequestingAd -> State.Idle + Action.TrackAdRequestDropped
                }
            }
        }
    )

    /**
     * Only AdActive holds a player, so it is the only state whose exit needs a DestroyPlayer
     * action.
     */
    sealed class State : PresenterState {
        object Idle : State()
        data class RequestingAd(val position: RequestBuilder.AdBreakPosition, val adRequestInfo: AdRequestInfo) : State()
        data class AdActive(
            val vast: VAST,
            val position: RequestBuilder.AdBreakPosition,
            val adRequestInfo: AdRequestInfo,
            val videoAdPlayer: IClientVideoAdPlayer
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        data class FetchAndPlayAdPod(
            val position: RequestBuilder.AdBreakPosition,
            val adRequestInfo: AdRequestInfo
        ) : Event()

        data class OnAdPodReady(val vast: VAST) : Event()
        data class AdPlayerReady(val videoAdPlayer: IClientVideoAdPlayer, val vast: VAST) : Event()
        object OnDestroy : Event()
    }

    sealed class Action : PresenterAction {
        data class FetchVast(val adRequestInfo: AdRequestInfo) : Action()
        object FetchOmJs : Action()
        data class CreateAdPlayer(val vast: VAST) : Action()
        data class StartAdPlayback(val state: State.AdActive) : Action()
        /**
         * This is a plain class rather than a data class, so two DestroyPlayer actions are equal
         * only if they are the same instance.
         */
        class DestroyPlayer(val videoAdPlayer: IClientVideoAdPlayer) : Action()
        data class TrackUnexpectedStateEvent(val state: State, val event: Event) : Action()
        object TrackAdRequestDropped : Action()
    }

    /**
     * This is the public entry point. Callers need nothing beyond it, because the machine handles
     * any player that is already active.
     */
    fun fetchAndPlayAdPod(position: RequestBuilder.AdBreakPosition, adRequestInfo: AdRequestInfo) {
        Logger.d(LogTag.VIDEO_ADS, "AmazonVideoAdsPresenter entry point: Fetch And Play: ${position.name}")
        stateMachine.pushEvent(Event.FetchAndPlayAdPod(position, adRequestInfo))
    }

    private fun fetchVast(adRequestInfo: AdRequestInfo) {
        // Network info is refreshed before each fetch so the request is built with current
        // connectivity.
        networkManager.updateNetworkInfo(context)

        // Only AdResponse moves the flow forward. On Error or NoAdResponse the state stays
        // RequestingAd until another FetchAndPlayAdPod or OnDestroy arrives.
        directSubscribe(clientVideoAdFetcher.fetchVast(adRequestInfo), onSuccess = {
            when (it) {
                is ClientVideoAdFetcher.AdFetchResult.AdResponse -> stateMachine.pushEvent(
                    Event.OnAdPodReady(
                        it.vast
                    )
                )
                // No ad to play
                ClientVideoAdFetcher.AdFetchResult.Error -> {}
                ClientVideoAdFetcher.AdFetchResult.NoAdResponse -> {}
            }
        })
    }

    private fun createAdPlayer(vast: VAST) {
        // The player is registered for lifecycle events before AdPlayerReady is pushed, so it is
        // already hooked up when it enters AdActive.
        val player = playerFactory.createAdPlayer()
        registerInternalObjectForLifecycleEvents(player)

        stateMachine.pushEvent(
            Event.AdPlayerReady(player, vast)
        )
    }

    // Pairs each StartAdPlayback action with the currently attached view
    private fun startAdPlaybackWithView() {
        // switchMap drops the action subscription tied to the earlier view whenever the view or
        // state emits again. Each StartAdPlayback is therefore paired with the view current at
        // that moment.
        val viewAndVastFlowable = viewAndStateObserver().switchMap { (view, _) ->
                stateMachine.observeActions()
                    .ofType(Action.StartAdPlayback::class.java)
                    .map { view to it }
            }
        directSubscribe(viewAndVastFlowable, onNext = { (view, action) ->
            startAdPlayback(action.state, view.adPlayerFrame)
        })
    }

    private fun startAdPlayback(state: State.AdActive, adPlayerFrame: ViewGroup) {
        // Obstructing views are resolved asynchronously. Everything in onSuccess waits for them:
        // obstructions are registered, the timeout is saved, viewability is prepared and the
        // volume is set, all before loadPlayer starts the ad in the frame.
        asyncSubscribe(
            single = obstructingViewsSupplier.getObstructingViews(
                adPlayerFrame,
                state.adRequestInfo
            ),
            onSuccess = {
                adViewabilityMeasurement.addFriendlyObstructions(it.toList())

                calculateAndSaveAdBreakTimeout(state.vast)
                val normalizedAudioLevel =
                    adsLoudnessNormalizer.getNormalizedAudioLevel(MultiAdFormat.StandardVideo)
                adViewabilityMeasurement.prepare(state.position, state.vast)
                state.videoAdPlayer.setVolume(normalizedAudioLevel)
                state.videoAdPlayer.loadPlayer(adPlayerFrame, state.vast)
            })
    }

    private fun verifyRegistration() {
        // take(1) means verification runs only for the first RequestingAd this presenter ever
        // enters, not once per ad break.
        val completable = stateObserver()
            .ofType(State.RequestingAd::class.java)
            .take(1)
            .switchMapCompletable {
                adIdentityManager.verifyRegistration()
            }
        asyncSubscribe(
            completable,
            onComplete = { /* registration verified. Nothing else to do */ },
            onError = {
                crashReporterUtil.logNonFatalException(
                    it,
                    R.string.fail_to_verify_ad_identity
                )
            }
        )
    }

    private fun calculateAndSaveAdBreakTimeout(vast: VAST) {
        // The timeout is the summed linear creative durations plus a buffer. For example, ads of
        // 15 and 30 plus one ad with no inline creative give 45, and with an adBreakBufferTime of
        // 5 the saved timeout is 50.
        val inlineVastAdsInPod = vast.ads
        var adBreakDuration = 0
        inlineVastAdsInPod.forEach {
            // Ads missing inline data, a linear creative or a duration add 0 rather than failing.
            adBreakDuration += it.inLine?.linearCreative?.duration ?: 0
        }
        val adBreakTimeout = adBreakDuration + clientAdSessionProperties.adBreakBufferTime

        clientAdSessionProperties.adBreakTimeout = adBreakTimeout.toLong()
    }

    init {
        // The machine and viewability measurement are registered before the two subscriptions
        // start, so state and view emissions reach a machine that is already registered.
        registerStateMachine(stateMachine)
        registerInternalObjectForLifecycleEvents(adViewabilityMeasurement)
        verifyRegistration()
        startAdPlaybackWithView()
    }
}
