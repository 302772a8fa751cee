package tv.twitch.android.models.leaderboard

/**
 * This represents the time periods a leaderboard can have
 */
enum class LeaderboardTimePeriod(val trackingName: String) {
    /**
     * trackingName isn't the lowercased constant name: ALL_TIME uses "alltime".
     */
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    ALL_TIME("alltime"),
}
