/*
 * Holds one chat message's sender, flags, content tokens, badges, bits count and tags.
 */
package tv.twitch.chat.library.model

data class ChatMessageInfo(
    val userInfo: ChatUserInfo,
    val flags: ChatMessageFlags = ChatMessageFlags(),
    val timestamp: Long?,
    val numBitsSent: Int,
    val tokens: List<MessageToken>,
    val badges: List<ChatMessageBadge>,
    val messageType: String,
    val messageTags: Map<String, String>
)
