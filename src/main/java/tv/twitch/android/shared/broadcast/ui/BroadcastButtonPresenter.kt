/*
 * Drives a broadcast start/stop button with a state machine. View events and the public on…
 * methods become events, and processStateUpdate turns each event plus the current state into a new
 * state, sometimes with a NotifyBroadcastButtonClick action. observeButtonClickEvents exposes
 * those actions as Unit emissions. Rendering joins the view-and-state stream with a pause flag, so
 * nothing is drawn while a pause set by pauseButtonUiUpdates is running. show inflates the view
 * through the factory.
 */
package tv.twitch.android.shared.broadcast.ui

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.safeSubscribe

class BroadcastButtonPresenter @Inject constructor(
    private val viewFactory: BroadcastButtonViewFactory
) : RxPresenter<BroadcastButtonPresenter.State, BroadcastButtonViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        object Offline : State()
        /** The period before going live. */
        object GoingLiveCountdown : State()
        object Live : State()
        /** The period while going offline. */
        object GoingOffline : State()
        /** The button is disabled */
        object Disabled : State()
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            /** User has interacted with the button */
            object ButtonClicked : View()
            /** Fired when the button's pending go-live/go-offline countdown completes. */
            object BroadcastButtonCountdownComplete : View()
        }

        /** Moves the button to the disabled state. */
        object StartBroadcastDisabled : Event()
        /** Button should show as offline and be clickable. */
        object StartBroadcastEnabled : Event()
        /** Moves the button to the going-offline state. */
        object StopBroadcastDisabled : Event()
        /** Button should show as live and be clickable. */
        object StopBroadcastEnabled : Event()
    }

    object NotifyBroadcastButtonClick : PresenterAction

    /**
     * Starts Offline. Every transition goes through processStateUpdate.
     */
    private val stateMachine: StateMachine<State, Event, NotifyBroadcastButtonClick> =
            StateMachine(
                    initialState = State.Offline,
                    processor = ::processStateUpdate)

    /**
     * True only while a pause timer runs. It is seeded false in init so rendering is not held back
     * by default.
     */
    private val isButtonUiPaused: StateObserver<Boolean>

    /**
     * Holds the current pause timer subscription. Each pauseButtonUiUpdates call assigns a new
     * one.
     */
    private var buttonUiPauseTimerDisposable: Disposable? by AutoDisposeProperty()

    init {
        isButtonUiPaused = StateObserver<Boolean>().apply { pushState(false) }

        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        // Clicks and countdown completions from the view go straight into the state machine.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
        // Skips a render when the pair equals the previous one, for example when a pause ends and
        // the same view and state are emitted again.
        directSubscribe(internalViewAndStateObserver().distinctUntilChanged()) { (view, state) ->
            view.render(state)
        }
    }

    /**
     * An action is emitted in two cases: a click while Live, and the countdown completing from
     * GoingLiveCountdown. Listeners cannot tell these apart from the Unit alone.
     */
    fun observeButtonClickEvents(): Flowable<Unit> = stateMachine.observeActions().map { }

    fun show() {
        viewFactory.inflate()
    }

    /**
     * These four methods each force a fixed state whatever the current one is: Disabled, Offline,
     * Live and GoingOffline.
     */
    fun onStartBroadcastDisabled() {
        stateMachine.pushEvent(Event.StartBroadcastDisabled)
    }

    fun onReadyToBroadcast() {
        stateMachine.pushEvent(Event.StartBroadcastEnabled)
    }

    fun onReadyToEndBroadcast() {
        stateMachine.pushEvent(Event.StopBroadcastEnabled)
    }

    fun onBroadcastStopping() {
        stateMachine.pushEvent(Event.StopBroadcastDisabled)
    }

    /**
     * Pauses button UI updates for [durationInSeconds] seconds. The pause starts immediately.
     */
    fun pauseButtonUiUpdates(durationInSeconds: Long) {
        // doOnSubscribe sets the flag when the timer is subscribed, so the pause begins at once.
        // With durationInSeconds 3, renders are suppressed for three seconds, then the flag
        // returns to false on the main thread.
        buttonUiPauseTimerDisposable =
                Single.timer(durationInSeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .doOnSubscribe { isButtonUiPaused.pushState(true) }
                        .safeSubscribe {
                            isButtonUiPaused.pushState(false)
                        }
    }

    /**
     * While paused, switchMap swaps in an empty stream, so state changes during the pause are
     * dropped rather than queued. When the flag flips to false, combineLatest re-emits the latest
     * pair, and only the newest state is drawn.
     */
    private fun internalViewAndStateObserver(): Flowable<ViewAndState<BroadcastButtonViewDelegate, State>> =
            Flowable.combineLatest(
                    viewAndStateObserver(),
                    isButtonUiPaused.stateObserver(),
                    BiFunction { viewAndState: ViewAndState<BroadcastButtonViewDelegate, State>, isPaused: Boolean ->
                        viewAndState to isPaused
                    })
                    .switchMap { (viewAndState, isButtonPaused) ->
                        if (isButtonPaused) Flowable.empty() else Flowable.just(viewAndState)
                    }

    /**
     * Clicks and countdown completions depend on the current state. The four external events
     * ignore it and set one state each.
     */
    private fun processStateUpdate(currentState: State, event: Event): StateAndAction<State, NotifyBroadcastButtonClick> = when (event) {
        is Event.View.ButtonClicked -> when (currentState) {
            // A first click starts the go-live countdown. A second click during the countdown
            // cancels it back to Offline.
            State.Offline -> State.GoingLiveCountdown.noAction()
            State.GoingLiveCountdown -> State.Offline.noAction()
            // A click while Live keeps the state and only notifies. Moving on is left to the
            // listener, through onBroadcastStopping or onReadyToBroadcast.
            State.Live -> currentState + NotifyBroadcastButtonClick
            // A click while going offline drops straight to Offline.
            State.GoingOffline -> State.Offline.noAction()
            // A click while Disabled changes nothing and emits no action.
            State.Disabled -> currentState.noAction()
        }
        is Event.View.BroadcastButtonCountdownComplete -> when (currentState) {
            is State.Offline -> currentState.noAction()
            is State.GoingLiveCountdown -> State.Live + NotifyBroadcastButtonClick
            is State.Live -> State.Offline.noAction()
            is State.GoingOffline -> State.Offline.noAction()
            is State.Disabled -> currentState.noAction()
        }
        is Event.StartBroadcastEnabled -> State.Offline.noAction()
        is Event.StartBroadcastDisabled -> State.Disabled.noAction()
        is Event.StopBroadcastEnabled -> State.Live.noAction()
        is Event.StopBroadcastDisabled -> State.GoingOffline.noAction()
    }
}
