/*
 * Exposes the presenter's processStateUpdates as a two-argument function value: given the current
 * state and an update event, it returns the presenter's next state together with any follow-up
 * action. All reducing logic stays in the presenter.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import tv.twitch.android.core.mvp.presenter.StateAndAction

internal class ProcessStateUpdatesFunction(private val presenter: GuestStarCallPresenter) :
    (GuestStarCallPresenter.State, GuestStarCallPresenter.UpdateEvent) -> StateAndAction<GuestStarCallPresenter.State, GuestStarCallPresenter.Action> {
    override fun invoke(
        state: GuestStarCallPresenter.State,
        updateEvent: GuestStarCallPresenter.UpdateEvent
    ): StateAndAction<GuestStarCallPresenter.State, GuestStarCallPresenter.Action> {
        return presenter.processStateUpdates(state, updateEvent)
    }
}
