package tv.twitch.android.shared.leaderboards.model

/**
 * Represents the view state of the leaderboard button
 * @property isVisible Whether the button is visible or not
 * @property isHighlighted Whether the button should be highlighted or not
 */
data class LeaderboardButtonViewState(
    val isVisible: Boolean,
    val isHighlighted: Boolean
)
