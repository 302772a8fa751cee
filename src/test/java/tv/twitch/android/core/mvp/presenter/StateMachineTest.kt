/*
 * Tests that StateMachine folds events into states with the processor and passes any action the
 * processor returns to the handler. The machine is registered with a SubscriptionHelper before any
 * events are pushed.
 */
package tv.twitch.android.core.mvp.presenter

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper

class StateMachineTest {
    private data class State(val count: Int) : PresenterState

    private sealed class Event : StateUpdateEvent {
        object Increment : Event()
        object Reset : Event()
    }

    private data class Action(val reachedCount: Int) : PresenterAction

    @Test
    fun eventsFoldIntoStatesAndTheirActionsReachTheHandler() {
        val handledActions = mutableListOf<Action>()
        val stateMachine = StateMachine<State, Event, Action>(
            initialState = State(0),
            actionHandler = { handledActions.add(it) },
            processor = { state, event ->
                when (event) {
                    // Only the step that reaches count 2 carries an action, so exactly one
                    // Action(2) is expected.
                    Event.Increment -> State(state.count + 1).let { if (it.count == 2) it with Action(2) else it.noAction() }
                    Event.Reset -> noAction(State(0))
                }
            }
        )
        SubscriptionHelper().registerStateMachine(stateMachine)
        // The initial State(0) reaches a new subscriber, as the first asserted value shows.
        val states = stateMachine.observeState().test()

        stateMachine.pushEvent(Event.Increment)
        stateMachine.pushEvent(Event.Increment)
        stateMachine.pushEvent(Event.Reset)

        // Each event produces one state: 0 → 1 → 2, then the reset gives 0.
        states.assertValues(State(0), State(1), State(2), State(0))
        assertEquals(listOf(Action(2)), handledActions)
    }
}
