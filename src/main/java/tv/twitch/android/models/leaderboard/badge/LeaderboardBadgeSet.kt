/*
 * Maps gift-sub and bits amounts to badge URLs through amount ranges, and picks the podium badges
 * for a leaderboard type. Both amount lookups share one range-search helper.
 */
package tv.twitch.android.models.leaderboard.badge

import tv.twitch.android.models.leaderboard.LeaderboardType
import kotlin.ranges.LongRange

/**
 * Model that holds the podium badges and the amount-range badges of a Leaderboard.
 */
data class LeaderboardBadgeSet(
    val giftSubPodiumBadges: LeaderboardPodiumBadges,
    val bitsPodiumBadges: LeaderboardPodiumBadges,
    private val giftSubRangeToBadgeUrl: Map<LongRange, String>,
    private val bitsRangeToBadgeUrl: Map<LongRange, String>
) {
    fun getGiftSubBadgeForAmount(amount: Int) : String? {
        return getBadgeUrlForAmount(giftSubRangeToBadgeUrl, amount)
    }

    fun getBitsBadgeForAmount(amount: Int) : String? {
        return getBadgeUrlForAmount(bitsRangeToBadgeUrl, amount)
    }

    fun getPodiumBadgesForType(type: LeaderboardType) : LeaderboardPodiumBadges {
        return when (type) {
            LeaderboardType.SUB_GIFT -> giftSubPodiumBadges
            LeaderboardType.CHEER -> bitsPodiumBadges
        }
    }

    /**
     * Takes the first key range that holds the amount, widened to Long, and reads its URL. With
     * ranges 1..9 and 10..99, an amount of 12 gives the 10..99 URL and an amount of 0 gives null.
     */
    private fun getBadgeUrlForAmount(map: Map<LongRange, String>, amount: Int): String? {
        return map.keys.find { range ->
            amount.toLong() in range
        }?.let {
            map[it]
        }
    }
}
