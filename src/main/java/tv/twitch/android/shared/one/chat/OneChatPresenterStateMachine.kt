/*
 * Turns the presenter's processStateUpdates into a reducer from the current State and an Event to
 * a StateAndAction, calling it with the presenter as receiver.
 */
package tv.twitch.android.shared.one.chat

import tv.twitch.android.core.mvp.presenter.StateAndAction

class OneChatPresenterStateMachine(
    private val presenter: OneChatPresenter
) : Function2<OneChatPresenter.State, OneChatPresenter.Event, StateAndAction<OneChatPresenter.State, OneChatPresenter.Action>> {
    override fun invoke(
        state: OneChatPresenter.State,
        event: OneChatPresenter.Event
    ) = with(presenter) { processStateUpdates(state, event) }
}
