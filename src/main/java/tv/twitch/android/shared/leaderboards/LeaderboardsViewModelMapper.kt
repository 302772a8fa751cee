/*
 * Turns one type of a channel's leaderboard into display rows. Each ranked entry gets its score
 * formatted by the injected NumberFormat, a badge icon URL chosen by type and score, and a flag
 * marking the signed-in user.
 */
package tv.twitch.android.shared.leaderboards

import java.text.NumberFormat

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.models.leaderboard.badge.LeaderboardBadgeSet
import tv.twitch.android.shared.leaderboards.model.LeaderboardRankingViewModel

class LeaderboardsViewModelMapper @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val numberFormat: NumberFormat
) {

    fun channelLeaderboardsToViewModels(
        type: LeaderboardType,
        leaderboards: ChannelLeaderboards?,
        leaderboardBadgeSet: LeaderboardBadgeSet
    ): List<LeaderboardRankingViewModel> {
        // A null leaderboards object, no board of the requested type or a null ranking each yield
        // an empty list, so callers never receive null.
        return leaderboards?.getLeaderboardByType(type)?.ranking?.map {
            // isCurrentUser compares ids as strings, so the account's userId is converted with
            // toString before it is matched against the entry's user id.
            LeaderboardRankingViewModel(
                userId = it.user.id,
                rank = it.rank,
                displayName = it.user.displayName,
                quantityIconUrl = getBadgeForTypeAndAmount(leaderboardBadgeSet, type, it.score),
                quantity = numberFormat.format(it.score).toString(),
                isCurrentUser = it.user.id == accountManager.userId.toString()
            )
        } ?: emptyList()
    }

    private fun getBadgeForTypeAndAmount(set: LeaderboardBadgeSet, type: LeaderboardType, amount: Int): String? {
        // The when has no else branch, so any new LeaderboardType constant needs its own badge
        // lookup here.
        return when (type) {
            LeaderboardType.SUB_GIFT -> set.getGiftSubBadgeForAmount(amount)
            LeaderboardType.CHEER -> set.getBitsBadgeForAmount(amount)
        }
    }
}
