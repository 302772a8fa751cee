/*
 * Reduces pushed update events into a stream of states through the subclass's processStateUpdate,
 * starting from initialState. Each transition (previous state, new state, event) is published on
 * sideEffectObserver. observeStateUpdates builds a fresh scan for each call and each subscription,
 * so every subscriber reduces events separately and pushes its own transitions.
 */
package tv.twitch.android.core.mvp.presenter

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

abstract class StateUpdater<State : PresenterState, UpdateEvent : StateUpdateEvent>(
    private val initialState: State,
    private val eventDispatcher: EventDispatcher<UpdateEvent> = EventDispatcher(),
    private val sideEffectDispatcher: EventDispatcher<StateTransition<State, UpdateEvent>> = EventDispatcher()
) {
    fun pushStateUpdate(updateEvent: UpdateEvent) {
        eventDispatcher.pushEvent(updateEvent)
    }

    val sideEffectObserver = sideEffectDispatcher.eventObserver()

    abstract fun processStateUpdate(currentState: State, event: UpdateEvent): State

    fun observeStateUpdates(): Flowable<State> {
        // scan emits initialState first without pushing a transition; only reduced events produce
        // a StateTransition.
        return eventDispatcher.eventObserver().scan(initialState) { currentState: State, event: UpdateEvent ->
            val newState = processStateUpdate(currentState, event)
            sideEffectDispatcher.pushEvent(StateTransition(currentState, newState, event))
            newState
        }
    }

    data class StateTransition<out State : PresenterState, out UpdateEvent : StateUpdateEvent>(
        val previousState: State,
        val newState: @UnsafeVariance State,
        val updateEvent: UpdateEvent
    )
}
