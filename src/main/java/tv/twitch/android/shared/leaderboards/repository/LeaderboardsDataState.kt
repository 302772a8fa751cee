package tv.twitch.android.shared.leaderboards.repository

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.models.leaderboard.ChannelLeaderboardSettings
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.models.leaderboard.badge.LeaderboardBadgeSet
import tv.twitch.android.shared.leaderboards.repository.eligibility.ChannelPurchaseEligibility

/**
 * The leaderboards of the channel in chat: none yet, being fetched, fetched, or failed.
 */
sealed class LeaderboardsDataState : PresenterState {
    object Init : LeaderboardsDataState()

    data class Loading(val channelId: String) : LeaderboardsDataState()

    /**
     * channelLeaderboards may be null when the channel has none.
     */
    data class Loaded(
        val channelId: String,
        val purchaseEligibility: ChannelPurchaseEligibility,
        val leaderboardsSettings: ChannelLeaderboardSettings,
        val leaderboardBadgeSet: LeaderboardBadgeSet,
        val channelLeaderboards: ChannelLeaderboards?
    ) : LeaderboardsDataState() {
        /**
         * The boards the channel has on, its default board first: the header shows one page
         * each, in this order.
         */
        val enabledLeaderboardTypes: List<LeaderboardType>
            get() = listOfNotNull(
                LeaderboardType.CHEER.takeIf { leaderboardsSettings.isCheerEnabled },
                LeaderboardType.SUB_GIFT.takeIf { leaderboardsSettings.isGiftSubEnabled }
            ).sortedBy { it != leaderboardsSettings.defaultLeaderboard }
    }

    data class Error(val channelId: String, val throwable: Throwable) : LeaderboardsDataState()
}
