/*
 * Passes the message of each automod notice to the view delegate's showAutomodSnackbar; the
 * notice's other fields go unused.
 */
package tv.twitch.android.shared.one.chat

import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage

class OneChatPresenterUserModNoticeSnackbar(
    private val viewDelegate: OneChatViewDelegate
) : Function1<ChatMessage.ModNotice.AutomodNotice, Unit> {
    override fun invoke(it: ChatMessage.ModNotice.AutomodNotice) {
        viewDelegate.showAutomodSnackbar(it.message)
    }
}
