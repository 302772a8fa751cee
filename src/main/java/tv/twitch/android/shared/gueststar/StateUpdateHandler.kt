/*
 * Wraps the presenter's processStateUpdates as a two-argument reducer. Each call passes the
 * current state and the incoming update event straight through, then returns the resulting state
 * together with any action.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.shared.gueststar.GuestStarRequestsPresenter.Action
import tv.twitch.android.shared.gueststar.GuestStarRequestsPresenter.State
import tv.twitch.android.shared.gueststar.GuestStarRequestsPresenter.UpdateEvent

private class StateUpdateHandler(
    private val presenter: GuestStarRequestsPresenter
) :
    (State, UpdateEvent) -> StateAndAction<State, Action> {
    override fun invoke(state: State, updateEvent: UpdateEvent): StateAndAction<State, Action> {
        return presenter.processStateUpdates(state, updateEvent)
    }
}
