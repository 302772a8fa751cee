/*
 * Keeps a channel's sub-gift and Bits purchase flags private and exposes them only through a check
 * per leaderboard type.
 */
package tv.twitch.android.shared.leaderboards.repository.eligibility

import tv.twitch.android.models.leaderboard.LeaderboardType

data class ChannelPurchaseEligibility(
    private val canGiftSubs: Boolean,
    private val canPurchaseBits: Boolean
) {
    fun isEligibleForLeaderboardType(type: LeaderboardType): Boolean {
        // CHEER maps to Bits purchasing and SUB_GIFT to gifting. The when has no else branch.
        return when (type) {
            LeaderboardType.CHEER -> canPurchaseBits
            LeaderboardType.SUB_GIFT -> canGiftSubs
        }
    }
}
