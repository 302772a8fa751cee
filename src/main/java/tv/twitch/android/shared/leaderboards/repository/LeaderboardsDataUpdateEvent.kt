/*
 * Represents each change to leaderboard data as one case of a sealed event type, so a handler can
 * cover every case with an exhaustive when. The cases cover selecting a channel, the combined
 * result or failure of the first load, full leaderboard replacements, incremental ranking pushes
 * per leaderboard type, and resets.
 */
package tv.twitch.android.shared.leaderboards.repository

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.models.leaderboard.ChannelLeaderboardSettings
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.badge.LeaderboardBadgeSet
import tv.twitch.android.shared.leaderboards.model.LeaderboardPubSubRankingUpdate
import tv.twitch.android.shared.leaderboards.repository.eligibility.ChannelPurchaseEligibility

sealed class LeaderboardsDataUpdateEvent : StateUpdateEvent {
    data class ChannelIdSet(val channelId: Int) : LeaderboardsDataUpdateEvent()
    object ClearCurrentChannelSubscriptions : LeaderboardsDataUpdateEvent()
    /**
     * Bundles every result of the first load into one event. channelLeaderboards is nullable, so
     * this event can carry eligibility, settings and badges even when no leaderboard data came
     * back.
     */
    data class InitialLeaderboardsDataFetched(
        val channelId: String,
        val purchaseEligibility: ChannelPurchaseEligibility,
        val leaderboardSettings: ChannelLeaderboardSettings,
        val channelLeaderboards: ChannelLeaderboards?,
        val badgeSet: LeaderboardBadgeSet
    ) : LeaderboardsDataUpdateEvent()

    data class LeaderboardsDataFetchError(
        val channelId: String,
        val throwable: Throwable
    ) : LeaderboardsDataUpdateEvent()

    data class LeaderboardsDataUpdated(
        val channelLeaderboards: ChannelLeaderboards
    ) : LeaderboardsDataUpdateEvent()

    data class BitsLeaderboardRankingUpdated(
        val rankingUpdate: LeaderboardPubSubRankingUpdate
    ) : LeaderboardsDataUpdateEvent()

    data class SubGiftLeaderboardRankingUpdated(
        val rankingUpdate: LeaderboardPubSubRankingUpdate
    ) : LeaderboardsDataUpdateEvent()

    object LeaderboardStateReset : LeaderboardsDataUpdateEvent()
}
