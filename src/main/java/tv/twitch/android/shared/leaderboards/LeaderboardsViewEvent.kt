/*
 * Events a leaderboards view pushes up when the user interacts: switching the active leaderboard,
 * asking for detailed rankings, tapping a username or a contribute button.
 */
package tv.twitch.android.shared.leaderboards

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.leaderboard.LeaderboardType

sealed class LeaderboardsViewEvent {
    data class MakeContributionClicked(val type: LeaderboardType, val buttonText: StringResource) : LeaderboardsViewEvent()
    data class DetailedRankingsRequested(val selectedType: LeaderboardType) : LeaderboardsViewEvent()
    data class ActiveLeaderboardUpdated(val type: LeaderboardType) : LeaderboardsViewEvent()
    data class UsernameClicked(val username: String) : LeaderboardsViewEvent()
}
