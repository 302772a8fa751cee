/*
 * Hands each ChatMessageInputAction straight to the presenter's handleAction, so it can be passed
 * where a function is expected.
 */
package tv.twitch.android.shared.messageinput.impl

class ChatMessageInputActionHandler(private val presenter: ChatMessageInputViewPresenter): (ChatMessageInputAction) -> Unit {

    override fun invoke(action: ChatMessageInputAction) =
        presenter.handleAction(action)
}
