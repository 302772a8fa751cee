/*
 * Holds the profile icon badge state, which is whether the user is live.
 */
package tv.twitch.android.shared.profile.iconbadge

data class ProfileIconBadgeParams(
    val isLive: Boolean
)
