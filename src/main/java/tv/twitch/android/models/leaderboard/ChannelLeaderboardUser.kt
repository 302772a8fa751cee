package tv.twitch.android.models.leaderboard

/**
 * Represents a leaderboard user, as related to a channel
 */
data class ChannelLeaderboardUser(
    val id: String,
    val displayName: String,
)
