package tv.twitch.android.models.leaderboard.badge

/**
 * Model that holds the first, second and third badge urls
 */
data class LeaderboardPodiumBadges(
    val firstBadgeUrl: String?,
    val secondBadgeUrl: String?,
    val thirdBadgeUrl: String?
) {
    /**
     * Rank is 1-based; 0, negatives and anything above 3 give null.
     */
    fun podiumBadgeForRank(rank: Int) : String? {
        return when(rank) {
            1 -> firstBadgeUrl
            2 -> secondBadgeUrl
            3 -> thirdBadgeUrl
            else -> null
        }
    }
}
