/*
 * Models outgoing IRC messages as a closed set. Channel sends PRIVMSG, Part sends PART and Join
 * sends JOIN, and each fixes its command in the base constructor.
 */
package tv.twitch.chat.library.irc

import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.EmoteSet
import tv.twitch.chat.library.model.IrcCommand

sealed class IrcSendMessage(open val user: String?, channel: String?, val command: IrcCommand, open val content: String? = null) {
    /**
     * The base constructor never stores its channel argument, so every subclass overrides this
     * property instead.
     */
    abstract val channel: String?

    data class Channel(val userId: Int,
            val username: String,
            override val channel: String,
            override val content: String,
            val userEmoteSets: List<EmoteSet>,
            val badgesTag: String?,
            val chatUserInfo: ChatUserInfo) : IrcSendMessage(username, channel, IrcCommand.PRIVMSG, content)

    data class Part(override val user: String, override val channel: String) : IrcSendMessage(user, channel, IrcCommand.PART)
    data class Join(override val user: String, override val channel: String) : IrcSendMessage(user, channel, IrcCommand.JOIN)
}
