/*
 * Results an interceptor can return for a chat command; cases without parameters are singletons,
 * and the others carry the channel, broadcast or login values their command needs.
 */
package tv.twitch.android.shared.chat.command

sealed class ChatCommandAction {
    /**
     * The coordinator treats NoOp as "not handled" and asks the next interceptor; NonCommand marks
     * text that does not start with a slash.
     */
    object NoOp : ChatCommandAction()
    object NonCommand : ChatCommandAction()
    object WhisperUnverified : ChatCommandAction()
    object Help : ChatCommandAction()
    data class Marker(val channelId: Int, val broadcastId: Long?, val description: String) : ChatCommandAction()
    data class ListMods(val channelId: Int) : ChatCommandAction()
    data class Raid(val channelId: Int, val targetChannelName: String) : ChatCommandAction()
    data class Unraid(val channelId: Int) : ChatCommandAction()
    data class Vote(val channelId: Int, val voteChoice: Int?) : ChatCommandAction()
    object BlockUser : ChatCommandAction()
    object UnblockUser : ChatCommandAction()
    data class Shoutout(val channelLogin: String, val sourceLogin: String, val targetLogin: String) : ChatCommandAction()
}
