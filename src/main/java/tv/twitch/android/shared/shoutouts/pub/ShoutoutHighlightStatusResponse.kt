package tv.twitch.android.shared.shoutouts.pub

/**
 * The viewer's relation to a shoutout's target: when they followed it, when they were banned
 * from it (both null if never), and whether they may follow it.
 */
data class ShoutoutHighlightStatusModel(
    val followedAtTime: String?,
    val bannedAtTime: String?,
    val canFollow: Boolean,
)

data class ShoutoutHighlightStatusResponse(val data: ShoutoutHighlightStatusModel)
