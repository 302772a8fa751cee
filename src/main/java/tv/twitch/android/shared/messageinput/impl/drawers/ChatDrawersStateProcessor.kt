/*
 * Turns processStateUpdates into a reducer: from a state and an update event it returns the next
 * state and action.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import tv.twitch.android.core.mvp.presenter.StateAndAction

internal class ChatDrawersStateProcessor(private val receiver: ChatDrawersPresenter) :
    (ChatDrawersPresenter.State, ChatDrawersPresenter.UpdateEvent) ->
        StateAndAction<ChatDrawersPresenter.State, ChatDrawersPresenter.Action>
        by receiver::processStateUpdates
