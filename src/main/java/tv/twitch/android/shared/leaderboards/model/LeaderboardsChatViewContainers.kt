package tv.twitch.android.shared.leaderboards.model

import android.view.ViewGroup

/**
 * Three separate containers, where the combined header holds both the extensions and leaderboards
 * views.
 */
data class LeaderboardsChatViewContainers(
    /** The header containing the extensions and leaderboards views */
    val leaderboardsWithExtensionsHeader: ViewGroup,

    /** The container for the extension views */
    val extensionsContainer: ViewGroup,

    /** The header views that contain the leaderboard related views */
    val leaderboardsHeaderContainer: ViewGroup
)
