/*
 * Adapts the presenter's processStateUpdate into a plain two-argument function, so that the
 * current theatre state and an event can be reduced to a StateAndAction holding the next state and
 * an action.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

private class ProcessStateUpdateFunction(private val presenter: TheatreViewCoordinatorPresenter) : (TheatreViewState, TheatreViewCoordinatorPresenter.Event) -> StateAndAction<TheatreViewState, TheatreViewCoordinatorPresenter.Action> {
    override fun invoke(
        currentState: TheatreViewState,
        event: TheatreViewCoordinatorPresenter.Event
    ): StateAndAction<TheatreViewState, TheatreViewCoordinatorPresenter.Action> {
        // The function adds no logic of its own, so both the new state and the action come
        // entirely from the presenter.
        return presenter.processStateUpdate(currentState, event)
    }
}
