package tv.twitch.android.models.chat

/**
 * Who is in a channel's chat: their count, and the logins of each group.
 */
data class Chatters(
    val chatterCount: Int,
    val broadcasters: List<String>,
    val staff: List<String>,
    val moderators: List<String>,
    val vips: List<String>,
    val viewers: List<String>
)
