package tv.twitch.android.models.leaderboard

/**
 * This represents a channel leaderboard
 */
data class ChannelLeaderboard(
    val id: String,
    val ranking: List<ChannelLeaderboardRank>,
)
