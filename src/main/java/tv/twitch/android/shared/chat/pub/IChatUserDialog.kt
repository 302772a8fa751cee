package tv.twitch.android.shared.chat.pub

/**
 * Asks the chat to open its user dialog for a user name.
 */
interface IChatUserDialog {
    fun showChatUserDialog(username: String)
}
