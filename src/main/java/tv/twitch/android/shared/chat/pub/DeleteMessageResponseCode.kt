package tv.twitch.android.shared.chat.pub

/**
 * The outcome of deleting a chat message.
 */
enum class DeleteMessageResponseCode {
    SUCCESS,
    FORBIDDEN,
    TARGET_IS_BROADCASTER,
    TARGET_IS_MODERATOR,
    UNKNOWN
}
