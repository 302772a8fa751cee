/*
 * Adapts the presenter's state-change handling into a plain function of state and event that
 * returns the next state and action.
 */
package tv.twitch.android.feature.pbyp

import tv.twitch.android.core.mvp.presenter.StateAndAction

class PbypStateMachineFunction(private val presenter: PbypPresenter) :
    (PbypPresenter.State, PbypPresenter.Event) -> StateAndAction<PbypPresenter.State, PbypPresenter.Action> {

    override fun invoke(
        state: PbypPresenter.State,
        event: PbypPresenter.Event
    ) = presenter.processStateChange(state, event)
}
