/*
 * Turns the current ChatMessageInputState and a StateUpdateEvents into the next state plus an
 * action by delegating to the presenter's handleStateUpdaterEvents; it holds no logic or state of
 * its own.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.core.mvp.presenter.StateAndAction

class StateUpdaterEventsHandler(private val presenter: ChatMessageInputViewPresenter): (ChatMessageInputState, StateUpdateEvents) -> StateAndAction<ChatMessageInputState, ChatMessageInputAction> {

    override fun invoke(state: ChatMessageInputState, events: StateUpdateEvents): StateAndAction<ChatMessageInputState, ChatMessageInputAction> =
        presenter.handleStateUpdaterEvents(state, events)

}
