/*
 * Converts a channel-leaderboards query into domain leaderboards and leaderboard settings.
 * parseChannelLeaderboards builds optional bits and gift-sub leaderboards through
 * parseLeaderboard, which keeps only entries that have a user. parseChannelLeaderboardSettings
 * instead throws when the settings are missing, or when a type or time period has no domain
 * mapping. The two public methods read the same response independently.
 */
package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.models.leaderboard.ChannelLeaderboard
import tv.twitch.android.models.leaderboard.ChannelLeaderboardRank
import tv.twitch.android.models.leaderboard.ChannelLeaderboardSettings
import tv.twitch.android.models.leaderboard.ChannelLeaderboardUser
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.LeaderboardTimePeriod
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.gql.ChannelLeaderboardsQuery
import tv.twitch.gql.fragment.LeaderboardFragment
import tv.twitch.gql.fragment.LeaderboardItemFragment
import tv.twitch.gql.type.LeaderboardTimePeriodType

class LeaderboardParser @Inject constructor() {

    fun parseChannelLeaderboards(response: ChannelLeaderboardsQuery.Data): ChannelLeaderboards {
        // A missing user, channel or leaderboard set makes that leaderboard null, independently of
        // the other one.
        val bitsLeaderboard = parseLeaderboard(
            response.user?.channel?.leaderboardSet?.bits?.leaderboardFragment
        )
        val subGiftLeaderboard = parseLeaderboard(
            response.user?.channel?.leaderboardSet?.subGift?.leaderboardFragment
        )
        return ChannelLeaderboards(
            bitsLeaderboard = bitsLeaderboard,
            subGiftsLeaderboard = subGiftLeaderboard
        )
    }

    fun parseChannelLeaderboardSettings(response: ChannelLeaderboardsQuery.Data): ChannelLeaderboardSettings {
        // Unlike the leaderboards, absent settings are an error, so callers must handle the
        // exception.
        val settings = response.user?.settings?.leaderboard
            ?: throw IllegalStateException("Leaderboard settings are absent")
        return ChannelLeaderboardSettings(
            defaultLeaderboard = convert(settings.defaultLeaderboard),
            isCheerEnabled = settings.isCheerEnabled,
            isGiftSubEnabled = settings.isSubGiftEnabled,
            timePeriod = convert(settings.timePeriod)
        )
    }

    private fun parseLeaderboard(leaderboardFragment: LeaderboardFragment?): ChannelLeaderboard? {
        leaderboardFragment ?: return null

        // Null edges and null nodes are skipped first, then entries without a user; e.g. 5 edges
        // with one null node and one userless item yield 3 ranks, in edge order.
        return ChannelLeaderboard(
            id = leaderboardFragment.id,
            ranking = leaderboardFragment.items.edges.mapNotNull { it?.node }
                .mapNotNull { parseLeaderboardRank(it.leaderboardItemFragment) }
        )
    }

    private fun parseLeaderboardRank(leaderboardItemFragment: LeaderboardItemFragment): ChannelLeaderboardRank? {

        // An entry with no user yields null, which the caller's mapNotNull removes.
        val user = leaderboardItemFragment.user ?: return null
        return ChannelLeaderboardRank(
            rank = leaderboardItemFragment.rank,
            score = leaderboardItemFragment.score,
            user = ChannelLeaderboardUser(
                id = user.id,
                displayName = user.displayName
            )
        )
    }

    /**
     * Only CHEER and SUBGIFT are mapped; any other server value throws IllegalStateException.
     */
    private fun convert(type: tv.twitch.gql.type.LeaderboardType) = when (type) {
        tv.twitch.gql.type.LeaderboardType.CHEER -> LeaderboardType.CHEER
        tv.twitch.gql.type.LeaderboardType.SUBGIFT -> LeaderboardType.SUB_GIFT
        else -> throw IllegalStateException("Invalid leaderboard type")
    }

    /**
     * DAY, WEEK, MONTH and ALLTIME map directly, with ALLTIME renamed ALL_TIME; anything else
     * throws.
     */
    private fun convert(type: LeaderboardTimePeriodType) = when (type) {
        LeaderboardTimePeriodType.DAY -> LeaderboardTimePeriod.DAY
        LeaderboardTimePeriodType.WEEK -> LeaderboardTimePeriod.WEEK
        LeaderboardTimePeriodType.MONTH -> LeaderboardTimePeriod.MONTH
        LeaderboardTimePeriodType.ALLTIME -> LeaderboardTimePeriod.ALL_TIME
        else -> throw IllegalStateException("Invalid leaderboard time period")
    }
}
