package tv.twitch.android.models.leaderboard

/**
 * This represents the leaderboards settings for a channel, e.g. which boards are active, the time period of the board,
 * etc.
 */
data class ChannelLeaderboardSettings(
    val defaultLeaderboard: LeaderboardType,
    val isCheerEnabled: Boolean,
    val isGiftSubEnabled: Boolean,
    val timePeriod: LeaderboardTimePeriod,
) {
    /**
     * Enabled when at least one board type is on; the default board and time period don't affect
     * it.
     */
    val isLeaderboardEnabled = isCheerEnabled || isGiftSubEnabled
}
