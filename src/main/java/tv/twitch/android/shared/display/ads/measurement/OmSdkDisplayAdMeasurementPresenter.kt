/*
 * Runs an OM SDK viewability session for a display ad web view through a state machine. Callers
 * push attach, impression and destroy events, and the processor turns each one into a new state
 * plus actions. The action handler then makes the session calls. The Active state owns the current
 * AdSession and web view. Inactive only records whether an impression arrived before any session
 * existed, so that impression can be fired once a session is created.
 */
package tv.twitch.android.shared.display.ads.measurement

import android.content.Context
import com.iab.omid.library.amazon.adsession.AdEvents
import com.iab.omid.library.amazon.adsession.AdSession
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ads.om.sdk.OmSdkFactory
import tv.twitch.android.shared.ads.tracking.Traverser
import tv.twitch.android.shared.display.ads.DisplayAdWebView

class OmSdkDisplayAdMeasurementPresenter @Inject constructor(
    private val omSdkFactory: OmSdkFactory,
    private val traverser: Traverser,
    context: Context
) : RxPresenter<OmSdkDisplayAdMeasurementPresenter.State, BaseViewDelegate>() {
    /**
     * The processor chooses which session start, finish and impression calls to request, and those
     * calls are made only from the action handler.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Inactive(),
        actionHandler = { action ->
            when (action) {
                is Action.StartAdSession -> startViewabilitySession(action.adSession)
                is Action.DestroyAdSession -> action.adSession.finish()
                is Action.FireOmImpression -> {
                    // Only the first emission of obstructing views is used. Each view is
                    // registered as a friendly obstruction before the impression is signalled.
                    traverser.findObstructingViews(action.webView)
                        .take(1)
                        .directSubscribe {
                            it.forEach { obstructionView ->
                                action.adSession.addFriendlyObstruction(
                                    obstructionView,
                                    FriendlyObstructionPurpose.NOT_VISIBLE,
                                    null
                                )
                            }

                            // A fresh AdEvents is created for this session, and loaded is
                            // signalled just before impressionOccurred.
                            val adEvents = AdEvents.createAdEvents(action.adSession)
                            adEvents.loaded()
                            adEvents.impressionOccurred()
                        }
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.OnAdImpression -> when (state) {
                    is State.Active -> state.plus(Action.FireOmImpression(state.adSession, state.webView))
                    // Remember the impression so it can be fired once a session exists
                    is State.Inactive -> noAction(state.copy(impressionBeforeSessionStart = true))
                }
                is Event.WebViewAttached -> {
                    // A new session is created on every attach, even when one is already active,
                    // and the old one is finished through DestroyAdSession. Example:
                    // Inactive(impressionBeforeSessionStart = true) plus an attach yields Active
                    // with StartAdSession and FireOmImpression, and the pending flag is reset to
                    // false. Active plus an attach adds DestroyAdSession for the previous session.
                    val adSession = omSdkFactory.createDisplayAdSession(event.webView)
                    State.Active(
                        adSession = adSession,
                        webView = event.webView
                    ).plus(Action.StartAdSession(adSession))
                        .plus(if (state.impressionBeforeSessionStart) Action.FireOmImpression(adSession, event.webView) else null)
                        .plus(if (state is State.Active) Action.DestroyAdSession(state.adSession) else null)
                }
                // A destroy event returns the state machine to a fresh Inactive. With no session,
                // the state is left unchanged.
                Event.OnDestroy -> when (state) {
                    is State.Active -> State.Inactive().plus(Action.DestroyAdSession(state.adSession))
                    is State.Inactive -> noAction(state)
                }
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        omSdkFactory.activateOmid(context)
    }

    override fun onDestroy() {
        super.onDestroy()

        stateMachine.pushEvent(Event.OnDestroy)
    }

    fun attachWebView(webView: DisplayAdWebView) {
        stateMachine.pushEvent(Event.WebViewAttached(webView))
    }

    private fun startViewabilitySession(adSession: AdSession) {
        adSession.start()
    }

    /**
     * Before any web view is attached, the impression is only recorded. While Active, every call
     * fires another impression.
     */
    fun trackViewabilityImpression() {
        stateMachine.pushEvent(Event.OnAdImpression)
    }

    sealed class State : PresenterState {

        data class Active(
            val adSession: AdSession,
            val webView: DisplayAdWebView,
            override val impressionBeforeSessionStart: Boolean = false
        ) : State()

        data class Inactive(
            override val impressionBeforeSessionStart: Boolean = false
        ) : State()

        /**
         * Both states declare this flag so the WebViewAttached branch can read it without knowing
         * the current state. The processor only creates Active with it set to false.
         */
        abstract val impressionBeforeSessionStart: Boolean
    }

    sealed class Action: PresenterAction {
        data class DestroyAdSession(val adSession: AdSession) : Action()
        data class StartAdSession(val adSession: AdSession): Action()
        data class FireOmImpression(val adSession: AdSession, val webView: DisplayAdWebView): Action()
    }

    sealed class Event: StateUpdateEvent {
        class WebViewAttached(val webView: DisplayAdWebView): Event()
        data object OnAdImpression: Event()
        data object OnDestroy: Event()
    }
}
