/*
 * Pairs a leaderboard type with its loaded data state for one header row.
 */
package tv.twitch.android.shared.leaderboards.header

import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState

data class LeaderboardsHeaderItemViewModel(
    val type: LeaderboardType,
    val state: LeaderboardsDataState.Loaded
)
