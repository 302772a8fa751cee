package tv.twitch.android.shared.emotes.models

/**
 * An emote picked to go into a chat message: the code typed into the message, the emote's id, and
 * whether it was picked from the recently used emotes.
 */
data class EmoteMessageInput(
    val code: String,
    val id: String,
    val isFromRecentlyUsed: Boolean,
)
