package tv.twitch.chat.library.model

/**
 * One badge of the "badges" tag, as "name/version".
 */
data class ChatMessageBadge(val name: String, val version: String)
