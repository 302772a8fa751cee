/*
 * Defines the three kinds of row the detailed leaderboard list holds: a contribution suggestion
 * text, a reset time period, and a ranking wrapping a ranking view model; the suggestion and
 * ranking rows each carry an optional podium badge URL.
 */
package tv.twitch.android.shared.leaderboards.pager

import tv.twitch.android.shared.leaderboards.model.LeaderboardRankingViewModel

sealed class LeaderboardsDetailedRowModel {
    data class ContributionSuggestion(
        val contributionSuggestionText: String,
        val podiumBadgeUrl: String?
    ) : LeaderboardsDetailedRowModel()

    data class TimePeriod(
        val resetTime: String
    ) : LeaderboardsDetailedRowModel()

    data class Ranking(
        val model: LeaderboardRankingViewModel,
        val podiumBadgeUrl: String?
    ) : LeaderboardsDetailedRowModel()
}
