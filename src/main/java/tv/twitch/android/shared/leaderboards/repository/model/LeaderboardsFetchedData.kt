package tv.twitch.android.shared.leaderboards.repository.model

import tv.twitch.android.models.leaderboard.ChannelLeaderboardSettings
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.badge.LeaderboardBadgeSet
import tv.twitch.android.shared.leaderboards.repository.eligibility.ChannelPurchaseEligibility

/**
 * What the first fetch for a channel brings together before it becomes a Loaded state.
 */
data class LeaderboardsFetchedData(
    val leaderboardSettings: ChannelLeaderboardSettings,
    val channelLeaderboards: ChannelLeaderboards?,
    val purchaseEligibility: ChannelPurchaseEligibility,
    val badgeSet: LeaderboardBadgeSet
)
