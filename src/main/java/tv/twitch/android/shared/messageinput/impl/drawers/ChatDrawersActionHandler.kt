/*
 * Turns the presenter's handleAction into a plain function that receives each action.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

internal class ChatDrawersActionHandler(private val receiver: ChatDrawersPresenter) :
    (ChatDrawersPresenter.Action) -> Unit
        by receiver::handleAction
