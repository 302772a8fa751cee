package tv.twitch.android.shared.leaderboards.model

/**
 * Represents one row in the leaderboards view
 * @property userId Identifier for the user
 * @property rank The rank of the user on the leaderboard
 * @property displayName Display name string
 * @property quantityIconUrl Url for the icon representing the score type
 * @property quantity The score for the user
 * @property isCurrentUser Whether the UI row represents the current viewer or not
 */
data class LeaderboardRankingViewModel(
    val userId: String,
    val rank: Int,
    val displayName: String,
    val quantityIconUrl: String?,
    val quantity: String,
    val isCurrentUser: Boolean
)
