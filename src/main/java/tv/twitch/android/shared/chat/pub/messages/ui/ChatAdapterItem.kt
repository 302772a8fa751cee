package tv.twitch.android.shared.chat.pub.messages.ui

/**
 * An item of a chat message list; its id is the chat message's id, null when it has none.
 */
interface ChatAdapterItem {
    fun getItemId(): String?
}
