package tv.twitch.android.shared.autohost.pub

/**
 * A channel on, or offered for, the user's autohost list: the id that the list mutations send, and
 * the name and picture that the list rows show.
 */
data class AutohostChannelModel(
    val userId: String,
    val displayName: String,
    val profileImageUrl: String?
)
