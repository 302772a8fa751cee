/*
 * Shows a Turbo upsell banner while a video ad plays and opens the Turbo purchase dialog when the
 * banner is tapped. Ad activity from the theatre ads provider and taps from the view both become
 * events pushed into one state machine. The state machine's processor returns the next state plus
 * an optional action. Actions run the side effects, either logging an impression or routing to the
 * purchase dialog. A random session id created when the banner appears ties the impression to any
 * later purchase dialog.
 */
package tv.twitch.android.feature.theatre.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channelId
import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.provider.experiments.helpers.TurboUpsellExperiment
import tv.twitch.android.routing.routers.TurboRouter
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider
import tv.twitch.android.shared.subscriptions.CommerceUpsellProduct
import tv.twitch.android.shared.subscriptions.CommerceUpsellSlot
import tv.twitch.android.shared.subscriptions.CommerceUpsellTracker
import tv.twitch.android.shared.subscriptions.CommerceUpsellTrackingModel
import tv.twitch.android.shared.subscriptions.CommerceUpsellTrigger
import tv.twitch.android.util.RandomUtil

/**
 * Dependencies are injected; playableModel supplies the channel id for tracking and randomUtil
 * supplies the session id for each showing.
 */
class TurboUpsellPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: TurboUpsellViewDelegateFactory,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val turboUpsellExperiment: TurboUpsellExperiment,
    private val turboRouter: TurboRouter,
    private val commerceUpsellTracker: CommerceUpsellTracker,
    private val playerSizeProvider: PlayerSizeProvider,
    private val playableModel: Playable,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
    private val randomUtil: RandomUtil,
) : RxPresenter<TurboUpsellPresenter.State, TurboUpsellViewDelegate>() {

    /**
     * Each state is also the view delegate's render input, so the banner is drawn directly from
     * it.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class UpsellHidden(val adIsCurrentlyPlaying: Boolean) : State()
        /**
         * upsellSessionId stays fixed for one showing of the banner, from ad start until ad stop.
         */
        data class UpsellShowing(val upsellSessionId: String) : State()
    }

    /**
     * The ad events come from the ads observer; only the View subtype comes from the view
     * delegate.
     */
    sealed class Event : StateUpdateEvent {
        data object AdPodStartedPlaying : Event()
        data object AdPodStoppedPlaying : Event()
        data object ShowedUpsellForDuration : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object UpsellClicked : View()
        }
    }

    /**
     * Routing and tracking run through actionHandler after a transition rather than inside the
     * processor.
     */
    sealed class Action : PresenterAction {
        data class OpenTurboPage(val upsellSessionId: String) : Action()
        data class TrackImpression(val upsellSessionId: String) : Action()
    }

    /**
     * Starts hidden; the processor maps each state and event pair to the next state, using
     * noAction() for none or + to attach one action.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State.UpsellHidden(false),
        actionHandler = { action ->
            when (action) {
                is Action.OpenTurboPage -> showTurboPurchaseDialog(action.upsellSessionId)
                is Action.TrackImpression -> trackImpression(action.upsellSessionId)
            }
        },
        processor = { currentState, event ->
            when (event) {
                is Event.AdPodStartedPlaying -> {
                    // The banner is inflated on every ad start, even when it is already showing,
                    // because this call runs before the state check.
                    viewDelegateFactory.inflate()
                    when (currentState) {
                        is State.UpsellShowing -> currentState.noAction()
                        is State.UpsellHidden -> {
                            // Only a change from hidden to showing creates an id. For example, two
                            // start signals during one ad pod yield one session and one
                            // impression, not two.
                            val upsellSessionId = randomUtil.generateRandomUUID()
                            State.UpsellShowing(upsellSessionId) + Action.TrackImpression(upsellSessionId)
                        }
                    }
                }

                is Event.AdPodStoppedPlaying -> {
                    // Any stop, even while already hidden, detaches the view and resets the state
                    // to hidden, so the next ad start begins a fresh session with a new id.
                    viewDelegateFactory.detach()
                    State.UpsellHidden(false).noAction()
                }

                is Event.ShowedUpsellForDuration -> currentState.noAction()

                is Event.View.UpsellClicked -> {
                    // Taps count only while the banner is showing. A tap on a hidden banner is
                    // ignored. A tap while showing opens the dialog with that showing's id, the
                    // same id sent with its impression.
                    when (currentState) {
                        is State.UpsellShowing -> currentState + Action.OpenTurboPage(currentState.upsellSessionId)
                        is State.UpsellHidden -> currentState.noAction()
                    }
                }
            }
        }
    )

    /**
     * Wiring runs in this order: attach the view factory, register the state machine, render on
     * state changes, then forward view events into the machine.
     */
    init {
        registerWithContainer(viewDelegateFactory)

        registerStateMachine(stateMachine)

        renderViewOnStateChange()

        viewEventObserver(this)
            .directSubscribe { stateMachine.pushEvent(it) }

        // Without this experiment no ad events are pushed. The state then never leaves
        // UpsellHidden here, and taps do nothing.
        if (turboUpsellExperiment.isTurboUpsellDuringAdsExperimentEnabled()) {
            registerTheatreAdsStateObserver()
        }
    }

    /**
     * Opens the purchase dialog on the theatre upsell screen, passing the current chat mode
     * metadata and the session id of this showing.
     */
    private fun showTurboPurchaseDialog(upsellSessionId: String) {
        turboRouter.showTurboSubscriptionDialog(
            activity = activity,
            turboPurchaseScreen = TurboPurchaseScreen.THEATRE_UPSELL,
            chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata(),
            upsellSessionId = upsellSessionId
        )
    }

    private fun registerTheatreAdsStateObserver() {
        // Maps each boolean from the ad provider: true becomes AdPodStartedPlaying and false
        // becomes AdPodStoppedPlaying.
        theatreAdsStateProvider.isVideoAdActive().directSubscribe {
            val event = if (it) Event.AdPodStartedPlaying else Event.AdPodStoppedPlaying
            stateMachine.pushEvent(event)
        }
    }

    private fun trackImpression(upsellSessionId: String) {
        // Falls back to Standard when the provider returns no player size, so the impression
        // always carries a size.
        val playerSize = playerSizeProvider.playerSize ?: PlayerSize.Standard
        // Records a Turbo upsell shown below the video and triggered during an ad, keyed by the
        // session id.
        commerceUpsellTracker.trackUpsellImpressionEvent(
            CommerceUpsellTrackingModel(
                channelId = playableModel.channelId,
                playerSizeMode = playerSize,
                upsellProduct = CommerceUpsellProduct.TurboSub,
                upsellSessionId = upsellSessionId,
                upsellSlot = CommerceUpsellSlot.BelowVideo,
                upsellTrigger = CommerceUpsellTrigger.DuringAd
            )
        )
    }
}
