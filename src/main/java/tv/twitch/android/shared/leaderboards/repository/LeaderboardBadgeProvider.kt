package tv.twitch.android.shared.leaderboards.repository

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.leaderboard.badge.LeaderboardBadgeSet
import tv.twitch.android.models.leaderboard.badge.LeaderboardPodiumBadges
import tv.twitch.android.shared.chat.pub.api.IChatBadgesApi
import tv.twitch.android.shared.chat.pub.model.BadgeKey

/**
 * Builds the leaderboards' badges from the global chat badges: the podium badges of the two
 * leader sets (versions 1 to 3), and the amount badges of the bits and gifter sets, whose
 * versions are the least amount each badge stands for.
 */
class LeaderboardBadgeProvider @Inject constructor(
    private val chatBadgesApi: IChatBadgesApi
) {

    fun fetchDefaultLeaderboardBadgeSet(): Single<LeaderboardBadgeSet> {
        return chatBadgesApi.getGlobalBadges().map { badges -> toBadgeSet(badges) }
    }

    internal fun toBadgeSet(badges: Map<BadgeKey, String>): LeaderboardBadgeSet {
        return LeaderboardBadgeSet(
            giftSubPodiumBadges = podiumBadges(badges, SUB_GIFT_LEADER_SET),
            bitsPodiumBadges = podiumBadges(badges, BITS_LEADER_SET),
            giftSubRangeToBadgeUrl = rangeBadges(badges, SUB_GIFTER_SET),
            bitsRangeToBadgeUrl = rangeBadges(badges, BITS_SET)
        )
    }

    private fun podiumBadges(badges: Map<BadgeKey, String>, setId: String) =
        LeaderboardPodiumBadges(
            firstBadgeUrl = badges[BadgeKey(setId, "1")],
            secondBadgeUrl = badges[BadgeKey(setId, "2")],
            thirdBadgeUrl = badges[BadgeKey(setId, "3")]
        )

    /**
     * Versions 1, 100 and 1000 give 1..99, 100..999 and 1000 and up.
     */
    private fun rangeBadges(badges: Map<BadgeKey, String>, setId: String): Map<LongRange, String> {
        val thresholds = badges.entries
            .filter { it.key.setId == setId }
            .mapNotNull { entry -> entry.key.version.toLongOrNull()?.let { it to entry.value } }
            .sortedBy { it.first }
        return thresholds.withIndex().associate { (index, threshold) ->
            val end = thresholds.getOrNull(index + 1)?.first?.minus(1) ?: Long.MAX_VALUE
            (threshold.first..end) to threshold.second
        }
    }

    companion object {
        private const val BITS_LEADER_SET = "bits-leader"
        private const val SUB_GIFT_LEADER_SET = "sub-gift-leader"
        private const val BITS_SET = "bits"
        private const val SUB_GIFTER_SET = "sub-gifter"
    }
}
