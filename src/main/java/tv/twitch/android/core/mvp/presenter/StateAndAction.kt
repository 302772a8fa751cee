package tv.twitch.android.core.mvp.presenter

/**
 * The result of one state machine step: the next state and the actions to run.
 */
data class StateAndAction<out S : PresenterState, out A : PresenterAction>(
    val newState: S,
    val actions: List<A>
) {
    /**
     * A null action gives an empty action list.
     */
    constructor(newState: S, action: A?) : this(newState, listOfNotNull(action))
}
