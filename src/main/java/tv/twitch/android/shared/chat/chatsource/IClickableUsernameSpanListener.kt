package tv.twitch.android.shared.chat.chatsource

/**
 * Told when the viewer taps the name of a message's author.
 */
interface IClickableUsernameSpanListener {
    fun onClick(userId: Int?, userName: String?, displayName: String?, messageId: String?, trackingInfo: String?)
}
