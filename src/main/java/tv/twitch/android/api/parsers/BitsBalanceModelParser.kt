/*
 * Builds a BitsBalanceModel from a bits-balance query result, or returns null when the current
 * user has no bits balance.
 */
package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.gql.BitsBalanceInChannelQuery

class BitsBalanceModelParser @Inject constructor() {
    fun parseBitsBalanceModel(data: BitsBalanceInChannelQuery.Data): BitsBalanceModel? {
        val bitsBalance = data.currentUser?.bitsBalance ?: return null
        val bitsBadgeProgressionQuery = data.user?.self?.bitsBadge

        // Bits still needed for the next badge tier, e.g. nextBits 1000 minus totalBits 750 gives
        // 250; with no badge data both sides default to 0, giving 0.
        val remainingAmount = (bitsBadgeProgressionQuery?.nextBits ?: 0) - (bitsBadgeProgressionQuery?.totalBits
            ?: 0)
        val thresholdProgressionRatio = bitsBadgeProgressionQuery?.progress?.toFloat() ?: 0f
        val currentTierImageUrl = bitsBadgeProgressionQuery?.current?.imageURL
        val nextTierImageUrl = bitsBadgeProgressionQuery?.next?.imageURL

        return BitsBalanceModel(bitsBalance, remainingAmount, thresholdProgressionRatio, currentTierImageUrl, nextTierImageUrl)
    }
}
