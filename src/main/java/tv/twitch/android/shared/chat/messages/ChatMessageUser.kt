package tv.twitch.android.shared.chat.messages

/**
 * A data structure used to pass information about a user in the chat context.
 */
data class ChatMessageUser(
    val userId: Int?,
    val username: String?,
    val displayName: String?
)
