package tv.twitch.chat.library

import tv.twitch.chat.library.irc.IrcSendMessage

/**
 * Writes the IRC line for a message to send. For a chat message it also writes the line the
 * server would echo back, so the sender sees their own message at once.
 */
class IrcWriter {

    /**
     * @param message The line to send.
     * @param simulatedInput The line to handle as if received, or null.
     */
    data class Output(val message: String, val simulatedInput: String?)

    fun processOutput(message: IrcSendMessage): Output? {
        return when (message) {
            is IrcSendMessage.Join -> Output("JOIN #${message.channel}", null)
            is IrcSendMessage.Part -> Output("PART #${message.channel}", null)
            is IrcSendMessage.Channel -> {
                if (message.content.isBlank()) return null
                val text = message.content.replace("\r", " ").replace("\n", " ")
                Output("PRIVMSG #${message.channel} :$text", echo(message, text))
            }
        }
    }

    private fun echo(message: IrcSendMessage.Channel, text: String): String {
        val userInfo = message.chatUserInfo
        val tags = buildList {
            message.badgesTag?.takeIf { it.isNotEmpty() }?.let { add("badges=${escapeTag(it)}") }
            userInfo.nameColorARGB?.let { add("color=#${(it and 0xFFFFFFu).toString(16).padStart(6, '0').uppercase()}") }
            add("display-name=${escapeTag(userInfo.displayName)}")
            add("user-id=${message.userId}")
        }
        val (ctcp, body) = if (text.startsWith("/me ")) {
            true to text.removePrefix("/me ")
        } else {
            false to text
        }
        val content = if (ctcp) "\u0001ACTION $body\u0001" else body
        val nick = message.username
        return "@${tags.joinToString(";")} :$nick!$nick@$nick.tmi.twitch.tv PRIVMSG #${message.channel} :$content"
    }

    private fun escapeTag(value: String): String =
        value.replace("\\", "\\\\").replace(";", "\\:").replace(" ", "\\s")
}
