package tv.twitch.android.shared.chat.network.pinnedchat.model

/**
 * Times of a creator pinned message, in milliseconds: when it was sent in chat, when it was pinned
 * (or its pin last updated) and when the pin ends (null while it has no end).
 */
data class CreatorPinnedChatTime(
    val timeMessageSentMS: Long?,
    val timeMessagePinnedMS: Long,
    val timeMessageUnpinnedMS: Long?
)
