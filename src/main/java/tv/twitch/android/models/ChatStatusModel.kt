package tv.twitch.android.models

/**
 * Models the status of the current user in the chat.
 */
data class ChatStatusModel(
        val isTimedOut: Boolean = false,
        val isBanned: Boolean = false,
        val isModerator: Boolean = false
)
