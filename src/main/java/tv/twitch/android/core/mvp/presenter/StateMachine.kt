/*
 * Runs a state machine over RxJava. Events pushed with pushEvent feed a scan that starts at the
 * initial state and applies processor to each one, producing a new state and a list of actions.
 * The actions go to a separate dispatcher, whose stream observeActions exposes; handleAction
 * passes each action to actionHandler. Transitions are logged only when debugName is non-null.
 */
package tv.twitch.android.core.mvp.presenter

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class StateMachine<State : PresenterState, Event : StateUpdateEvent, Action : PresenterAction>(
    initialState: State,
    internal val eventDispatcher: EventDispatcher<Event> = EventDispatcher(BackpressureStrategy.BUFFER),
    private val actionDispatcher: EventDispatcher<Action> = EventDispatcher(BackpressureStrategy.BUFFER),
    internal val actionHandler: ((Action) -> Unit) = {},
    private val processor: ((State, Event) -> StateAndAction<State, Action>),
    private val debugName: String? = null
) {
    // replay(1).autoConnect() starts the scan on the first observeState subscriber and shares that
    // one run among all subscribers. As a result processor runs once per event, and late
    // subscribers get the latest state at once. Until something subscribes, no events are reduced
    // and no actions are emitted.
    private val stateProcessor =
        eventDispatcher
            .eventObserver()
            .scan(initialState) { previousState: State, event: Event ->
                val result = processor(previousState, event)
                debugStateUpdate(
                    debugName = debugName,
                    event = event,
                    previousState = previousState,
                    newState = result.newState,
                    actions = result.actions
                )
                // Actions are pushed inside the scan step, before result.newState is returned and
                // emitted.
                result.actions.forEach { action ->
                    actionDispatcher.pushEvent(action)
                }
                result.newState
            }
            .replay(1)
            .autoConnect()

    fun observeState(): Flowable<State> = stateProcessor
    fun observeActions(): Flowable<Action> = actionDispatcher.eventObserver()

    infix fun pushEvent(event: Event) {
        eventDispatcher.pushEvent(event)
    }

    internal fun handleAction(action: Action) {
        actionHandler.invoke(action)
    }

    private fun debugStateUpdate(
        debugName: String?,
        event: Event,
        previousState: State,
        newState: State,
        actions: List<Action>
    ) {
        debugName ?: return
        Logger.d(LogTag.STATE_MACHINE, "$debugName:new transition")
        Logger.d(LogTag.STATE_MACHINE, "$debugName:   event: $event")
        Logger.d(LogTag.STATE_MACHINE, "$debugName:   previous state: $previousState")
        Logger.d(LogTag.STATE_MACHINE, "$debugName:   new State: $newState")
        actions.forEach {
            Logger.d(LogTag.STATE_MACHINE, "$debugName:   action: $it")
        }
    }
}
