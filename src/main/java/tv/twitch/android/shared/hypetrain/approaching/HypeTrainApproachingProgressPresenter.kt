/*
 * Tracks an approaching-train countdown in a state machine and renders it through the view
 * delegate. Calls to updateApproaching move the state from None to Active, stamped with the
 * current date from dateProvider. Later updates move the expiration. Show, hide and cancel push
 * their own events. When the view reports Expired, the machine returns to None and its action
 * pushes Completed through eventDispatcher, which callers watch via eventObserver.
 */
package tv.twitch.android.shared.hypetrain.approaching

import io.reactivex.Flowable
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching
import tv.twitch.android.util.DateProvider

class HypeTrainApproachingProgressPresenter @Inject constructor(
    private val eventDispatcher: EventDispatcher<CountdownEvent>,
    private val dateProvider: DateProvider
) : RxPresenter<HypeTrainApproachingProgressPresenter.State, HypeTrainApproachingProgressViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        object None : State()

        data class Active(
            val startDate: Date,
            val expirationDate: Date,
            val isVisible: Boolean = true
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object Expired : View()
        }

        data class UpdateVisibility(val shouldSetVisible: Boolean): Event()

        data class ApproachingUpdated(val expirationDate: Date) : Event()

        object CancelRequest : Event()
    }

    sealed class Action : PresenterAction {
        object EmitCompletedEvent : Action()
    }

    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        State.None,
        processor = { state, event ->
            when (state) {
                // In None every event except ApproachingUpdated is ignored, so show or hide before
                // the first update has no effect, and a new Active starts visible by default.
                State.None -> when (event) {
                    is Event.ApproachingUpdated -> State.Active(dateProvider.date, event.expirationDate).noAction()
                    else -> state.noAction()
                }
                is State.Active -> when (event) {
                    is Event.ApproachingUpdated -> when {
                        // A later expiration restarts the span from now: Active from 10:00 to
                        // 10:05, updated at 10:03 to end at 10:07, becomes 10:03 to 10:07, a
                        // four-minute bar. An equal or earlier expiration keeps startDate and only
                        // moves the end.
                        event.expirationDate.after(state.expirationDate) -> state.copy(
                            startDate = dateProvider.date,
                            expirationDate = event.expirationDate
                        ).noAction()
                        else -> state.copy(
                            expirationDate = event.expirationDate
                        ).noAction()
                    }
                    // Natural expiry is the only path that emits Completed to listeners;
                    // CancelRequest also returns to None but emits nothing.
                    Event.View.Expired -> State.None + Action.EmitCompletedEvent
                    is Event.UpdateVisibility -> state.copy(isVisible = event.shouldSetVisible).noAction()
                    Event.CancelRequest -> State.None.noAction()
                }
            }
        },
        actionHandler = {
            when (it) {
                Action.EmitCompletedEvent -> eventDispatcher.pushEvent(CountdownEvent.Completed)
            }
        }
    )

    val eventObserver: Flowable<CountdownEvent> = eventDispatcher.eventObserver()

    enum class CountdownEvent {
        Completed
    }

    init {
        registerStateMachine(this, stateMachine)
        // Feeds the view's Expired event into the same machine as the public methods, so all
        // transitions go through one processor.
        directSubscribe(viewEventObserver(this)) { stateMachine.pushEvent(it) }
        // render calls start on the widget each time, so equal view and state pairs are filtered
        // out rather than starting it again.
        directSubscribe(
            viewAndStateObserver().distinctUntilChanged()
        ) { (view, state) -> view.render(state) }
    }

    fun show() {
        stateMachine.pushEvent(Event.UpdateVisibility(true))
    }

    fun hide() {
        stateMachine.pushEvent(Event.UpdateVisibility(false))
    }

    fun cancel() {
        stateMachine.pushEvent(Event.CancelRequest)
    }

    fun updateApproaching(approaching: HypeTrainApproaching) {
        // Only the entry keyed 1 is read; if it is absent, nothing is pushed and the state stays
        // as it was.
        approaching.eventToExpirationTime[1]?.let {
            stateMachine.pushEvent(Event.ApproachingUpdated(it))
        }
    }
}
