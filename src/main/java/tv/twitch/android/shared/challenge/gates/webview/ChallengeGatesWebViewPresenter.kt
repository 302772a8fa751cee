/*
 * Drives a web view that shows a challenge gate page: a state machine decides which URL to load
 * and whether the page is loading, loaded or failed, and the view is re-rendered on each new
 * state. Page events from the view delegate feed the machine, latency tracking and analytics.
 * Close, back press and reauth requests also reach outside listeners through eventObserver. A
 * reauth request saves the challenge input in State.Reauth, and the next onActive turns it into an
 * Init state whose URL is rebuilt with that input.
 */
package tv.twitch.android.shared.challenge.gates.webview

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.challenge.gates.ChallengeGatesModel
import tv.twitch.android.util.mainThread

class ChallengeGatesWebViewPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val actionBar: ActionBar?,
    private val challengeGatesUrlUtil: ChallengeGatesUrlUtil,
    private val webViewHelper: WebViewHelper,
    private val webViewUtil: WebViewUtil,
    private val challengeGatesModel: ChallengeGatesModel,
    private val externalEventDispatcher: EventDispatcher<ExternalEvent>,
    private val challengeGatesWebViewTracker: ChallengeGatesWebViewTracker,
    private val backPressManager: BackPressManager,
    private val latencyTracker: LatencyTracker
) : RxPresenter<ChallengeGatesWebViewPresenter.State, ChallengeGatesWebViewViewDelegate>() {

    /**
     * Init carries the URL to load, and Reauth holds the input to replay once the screen is active
     * again. Error is only reached through pushState, never through the machine's processor.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class Init(val url: String) : State()
        data class Reauth(val lastChallengeInput: Map<String, String>) : State()

        object Loading : State()
        object Loaded : State()
        object Error : State()
    }

    sealed class Event : StateUpdateEvent {
        /**
         * Dismiss falls into the processor's fallback branch, so the state stays as it was.
         */
        object Dismiss : Event()
        data class ReauthRequired(val lastChallengeInput: Map<String, String>) : Event()

        object WebViewActive : Event()
        object WebViewLoading : Event()
        object WebViewLoaded : Event()

        /**
         * Events emitted by the view delegate, which attach maps to state events, analytics or
         * external events.
         */
        sealed class ViewEvent : ViewDelegateEvent {
            object PageBeganLoading : ViewEvent()
            object PageFinishedLoading : ViewEvent()
            data class OnClose(val status: String) : ViewEvent()
            data class OnReauthRequired(val challengeId: String, val challengeKind: String, val challengeOrigin: String, val challengeInput: Map<String, String>) : ViewEvent()
            object UnknownChallengeInputFormat : ViewEvent()
            object OtherWebviewIntegrationEvent : ViewEvent()
        }
    }

    /**
     * Only the kind of event goes out to listeners; the reauth input itself is kept solely in
     * State.Reauth.
     */
    sealed class ExternalEvent {
        object Dismiss : ExternalEvent()
        object ReauthRequired : ExternalEvent()
    }

    /**
     * The first URL is built with null challenge input; later URLs carry the input saved from a
     * reauth request.
     */
    private val stateMachine = StateMachine<State, Event, PresenterAction>(
        initialState = State.Init(challengeGatesUrlUtil.generateUriString(fragmentActivity, challengeGatesModel, null)),
        processor = { state: State, event: Event ->
            when (event) {
                is Event.ReauthRequired -> noAction(State.Reauth(event.lastChallengeInput))
                is Event.WebViewActive -> {
                    // Only a pending Reauth reacts to activation. For example, input {a=1} saved
                    // by ReauthRequired becomes Init with a URL generated from {a=1}. In any other
                    // state, activation keeps the current state.
                    when (state) {
                        is State.Reauth -> noAction(State.Init(challengeGatesUrlUtil.generateUriString(fragmentActivity, challengeGatesModel, state.lastChallengeInput)))
                        else -> noAction(state)
                    }
                }
                is Event.WebViewLoading -> noAction(State.Loading)
                is Event.WebViewLoaded -> noAction(State.Loaded)
                else -> noAction(state)
            }
        }
    )

    val eventObserver: Flowable<ExternalEvent> = externalEventDispatcher.eventObserver()

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: ChallengeGatesWebViewViewDelegate) {
        super.attach(viewDelegate)
        // If applying the default web view settings throws a NullPointerException, Error is shown
        // instead of crashing. attach still goes on to register back press and view events.
        try {
            webViewUtil.setDefaultSettings(viewDelegate.webView)
        } catch (exception: NullPointerException) {
            pushState(State.Error)
        }

        // Back press takes the same dismissal path as the page's close event; onViewDetached
        // removes this handler.
        backPressManager.enableBackPressFor(lifecycleAware = this) {
            onDismiss()
        }

        // Events are handled on the main thread and the subscription ends on view detach, so each
        // attach subscribes again.
        directSubscribe(
            viewDelegate.eventObserver().mainThread(),
            DisposeOn.VIEW_DETACHED
        ) { viewEvent: Event.ViewEvent ->
            when (viewEvent) {
                is Event.ViewEvent.PageBeganLoading -> {
                    stateMachine.pushEvent(Event.WebViewLoading)
                    challengeGatesWebViewTracker.sendLoadingEvent(challengeGatesModel)
                }
                is Event.ViewEvent.PageFinishedLoading -> {
                    stateMachine.pushEvent(Event.WebViewLoaded)
                    // Stops the latency timer named LATENCY_EVENT_ID, tagged with the challenge
                    // kind as screen name and the origin as location; this class only stops the
                    // timer.
                    latencyTracker.stopTracking(LATENCY_EVENT_ID, TimerData().apply {
                        put("screen_name", challengeGatesModel.challengeKind)
                        put("location", challengeGatesModel.challengeOrigin)
                    }, LATENCY_EVENT_ID)
                }
                is Event.ViewEvent.OnClose -> onDismiss()
                is Event.ViewEvent.OnReauthRequired -> onReauthRequired(viewEvent.challengeInput)
                is Event.ViewEvent.UnknownChallengeInputFormat -> {
                    // A challenge input the page reports in an unknown format is shown as Error
                    // directly, bypassing the processor.
                    pushState(State.Error)
                }
                is Event.ViewEvent.OtherWebviewIntegrationEvent -> {
                }
            }
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()

        backPressManager.disableBackPressFor(lifecycleAware = this)
    }

    /**
     * The machine sees Dismiss first with no state change, then outside listeners are told, then
     * the exit analytics event is sent.
     */
    private fun onDismiss() {
        stateMachine.pushEvent(Event.Dismiss)
        externalEventDispatcher.pushEvent(ExternalEvent.Dismiss)
        challengeGatesWebViewTracker.sendExitEvent(challengeGatesModel)
    }

    /**
     * The input is stored in State.Reauth before listeners are told, so it is in place when the
     * screen becomes active again. Only challengeInput is kept; the view event's id, kind and
     * origin are dropped.
     */
    private fun onReauthRequired(challengeInput: Map<String, String>) {
        stateMachine.pushEvent(Event.ReauthRequired(challengeInput))
        externalEventDispatcher.pushEvent(ExternalEvent.ReauthRequired)
        challengeGatesWebViewTracker.sendReauthEvent(challengeGatesModel)
    }

    override fun onActive() {
        super.onActive()
        // The title is hidden while this screen is active and restored in onInactive.
        actionBar?.setDisplayShowTitleEnabled(false)
        // This is what turns a pending Reauth back into Init with a rebuilt URL.
        stateMachine.pushEvent(Event.WebViewActive)
    }

    override fun onInactive() {
        super.onInactive()
        actionBar?.setDisplayShowTitleEnabled(true)
        challengeGatesWebViewTracker.sendInactiveEvent(challengeGatesModel)
    }

    companion object {
        private const val LATENCY_EVENT_ID = "challenge_gates_webview"
    }
}
