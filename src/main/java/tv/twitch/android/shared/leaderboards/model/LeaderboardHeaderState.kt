/*
 * Groups the leaderboard button state with the visibility and availability flags for leaderboards
 * and extensions.
 */
package tv.twitch.android.shared.leaderboards.model

data class LeaderboardHeaderState(
    val leaderboardButtonViewState: LeaderboardButtonViewState,
    val areLeaderboardsAvailable: Boolean,
    val isVisible: Boolean,
    val isExtensionButtonEnabled: Boolean,
    val areExtensionsAvailable: Boolean
)
