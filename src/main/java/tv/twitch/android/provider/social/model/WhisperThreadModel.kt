package tv.twitch.android.provider.social.model

/**
 * A whisper conversation: its participants, its latest message and the user's settings for it.
 */
data class WhisperThreadModel(
    val threadId: String,
    val participants: List<WhisperParticipantModel>,
    val lastMessage: WhisperMessageModel?,
    val lastModified: Long,
    val isArchived: Boolean,
    val isBlocked: Boolean,
    var isMuted: Boolean = false,
    val unreadMessages: Int = 0
)
