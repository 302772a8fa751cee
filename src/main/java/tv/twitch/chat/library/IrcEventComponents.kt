package tv.twitch.chat.library

import tv.twitch.chat.library.model.CtcpEvent
import tv.twitch.chat.library.model.IrcCommand

/**
 * One IRC line split into its parts: "@tags :prefix COMMAND params :content".
 *
 * @param messageTags The IRCv3 tags, unescaped.
 * @param prefix The sender, "nick!user@host" or a server name.
 * @param channelName The channel the line is for, without its '#'.
 * @param content The trailing parameter, without a CTCP wrapper.
 * @param ctcpEvent The CTCP command that wrapped the content, if any (ACTION for "/me").
 */
data class IrcEventComponents(
    val messageTags: Map<String, String>,
    val prefix: String?,
    val command: IrcCommand,
    val params: List<String>,
    val channelName: String?,
    val content: String?,
    val ctcpEvent: CtcpEvent?
) {
    /**
     * The nickname part of the prefix.
     */
    val nickname: String?
        get() = prefix?.substringBefore('!')?.substringBefore('@')
}
