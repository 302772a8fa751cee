/*
 * Holds a ranking list plus an optional updated rank that only this class can read.
 */
package tv.twitch.android.shared.leaderboards.model

import tv.twitch.android.models.leaderboard.ChannelLeaderboardRank

data class LeaderboardPubSubRankingUpdate(
    val ranking: List<ChannelLeaderboardRank>,
    private val updatedRank: ChannelLeaderboardRank?
)
