/*
 * Bundles a user's follow, follow-button, live-notification and extended sub-button state.
 */
package tv.twitch.android.shared.subscriptions

data class UserFollowSubState(
    val following: Boolean,
    val isFollowButtonEnabled: Boolean,
    val liveNotifications: Boolean,
    val extendedSubButtonState: ExtendedSubButtonState
)
