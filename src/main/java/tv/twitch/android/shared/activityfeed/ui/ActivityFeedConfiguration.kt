package tv.twitch.android.shared.activityfeed.ui

/**
 * Holds feed display options. A null displayedItemsLimit means the binder enforces no item cap.
 */
data class ActivityFeedConfiguration(
    val showOverflowMenu: Boolean,
    val showSeeMoreBelowButton: Boolean,
    val disableContentEdgeGradient: Boolean = false,
    val displayedItemsLimit: Int? = null,
)
