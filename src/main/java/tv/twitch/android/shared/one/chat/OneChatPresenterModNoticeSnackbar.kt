/*
 * Shows each automod notice's message in a snackbar through the given view delegate; no other
 * notice field is used.
 */
package tv.twitch.android.shared.one.chat

import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage

class OneChatPresenterModNoticeSnackbar(
    private val viewDelegate: OneChatViewDelegate
) : Function1<ChatMessage.ModNotice.AutomodNotice, Unit> {
    override fun invoke(notice: ChatMessage.ModNotice.AutomodNotice) {
        viewDelegate.showAutomodSnackbar(notice.message)
    }
}
