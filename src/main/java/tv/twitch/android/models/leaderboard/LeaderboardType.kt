package tv.twitch.android.models.leaderboard

/**
 * Represents the type of a leaderboard.
 */
enum class LeaderboardType(val trackingName: String) {
    /**
     * CHEER tracks as "bits", matching bitsLeaderboard rather than its own name.
     */
    CHEER("bits"),
    SUB_GIFT("gift_subs"),
}
