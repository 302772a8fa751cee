/*
 * Counts how long the current user has been live and renders it. Live-status updates from the
 * provider become LiveStatusUpdate events on a state machine. Going live moves to Live(0) and
 * starts a one-second interval whose ticks push UptimeUpdate events back into the same machine;
 * going offline returns to Offline and clears the interval subscription. Each distinct view and
 * state pair is rendered.
 */
package tv.twitch.android.broadcast.uptime

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class BroadcastUptimePresenter @Inject constructor(
    private val viewDelegateFactory: BroadcastUptimeViewDelegateFactory,
    currentUserLiveStatusProvider: CurrentUserLiveStatusProvider,
) : RxPresenter<BroadcastUptimePresenter.State, BroadcastUptimeViewDelegate>() {

    sealed class State: PresenterState, ViewDelegateState {
        object Offline: State()
        /**
         * Holds the latest interval tick value. Entering Live sets 0, the first tick (after one
         * second) also carries 0, then 1, 2 and so on.
         */
        data class Live(val uptime: Long): State()
    }

    sealed class Event: StateUpdateEvent {
        data class LiveStatusUpdate(val isLive: Boolean): Event()
        data class UptimeUpdate(val uptime: Long): Event()
    }

    sealed class Action : PresenterAction {
        object StartUptimeCounter: Action()
        object EndUptimeCounter: Action()
    }

    private val stateMachine = StateMachine(
        initialState = State.Offline,
        actionHandler = ::handleAction,
        processor = ::processStateUpdate
    )

    private var uptimeDisposable: Disposable? by AutoDisposeProperty()

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        // State is a data class, so distinctUntilChanged skips rendering when the view and uptime
        // are unchanged.
        viewAndStateObserver().distinctUntilChanged().directSubscribe { (view, state) ->
            view.render(state)
        }

        currentUserLiveStatusProvider.currentUserStatusUpdates.directSubscribe { onCurrentUserLiveStatusUpdates(it) }
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when(event) {
            is Event.LiveStatusUpdate -> {
                when (state) {
                    State.Offline -> {
                        when {
                            // Only the Offline to Live transition resets uptime to 0 and asks for
                            // a counter.
                            event.isLive -> State.Live(uptime = 0L) + Action.StartUptimeCounter
                            else -> state.noAction()
                        }
                    }
                    is State.Live -> {
                        when {
                            // A repeated online status keeps the running uptime instead of
                            // restarting it.
                            event.isLive -> state.noAction()
                            else -> State.Offline + Action.EndUptimeCounter
                        }
                    }
                }
            }
            is Event.UptimeUpdate -> {
                when (state) {
                    // A tick queued before going offline can still arrive; it leaves the state
                    // Offline and re-issues EndUptimeCounter.
                    State.Offline -> state + Action.EndUptimeCounter
                    is State.Live -> state.copy(uptime = event.uptime).noAction()
                }
            }
        }
    }

    private fun handleAction(action: Action) {
        when(action) {
            Action.EndUptimeCounter -> {
                // Nulling the field is the only step that ends a running counter;
                // StartUptimeCounter checks this field for null.
                uptimeDisposable = null
            }
            Action.StartUptimeCounter -> {
                // Guards against a second interval if StartUptimeCounter is handled while one is
                // already subscribed.
                if (uptimeDisposable == null) {
                    uptimeDisposable = Flowable.interval(1L, TimeUnit.SECONDS)
                        .async()
                        .safeSubscribe {
                            // The tick index counts from this subscription, so each new live
                            // session starts again from 0.
                            stateMachine.pushEvent(Event.UptimeUpdate(uptime = it))
                        }
                }
            }
        }
    }

    private fun onCurrentUserLiveStatusUpdates(status: LiveStatus) {
        when(status) {
            is LiveStatus.Online -> stateMachine.pushEvent(Event.LiveStatusUpdate(true))
            is LiveStatus.Offline,
            is LiveStatus.Unknown -> stateMachine.pushEvent(Event.LiveStatusUpdate(false))
        }
    }
}
