package tv.twitch.android.models.leaderboard

/**
 * This represents a spot on the channel leaderboard
 */
data class ChannelLeaderboardRank(
    val rank: Int,
    val score: Int,
    val user: ChannelLeaderboardUser,
)
