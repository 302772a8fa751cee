package tv.twitch.chat.library.model

/**
 * A user's first message in a channel.
 */
data class ChatFirstTimeChatterNotice(val messageInfo: ChatMessageInfo, val messageId: String)
