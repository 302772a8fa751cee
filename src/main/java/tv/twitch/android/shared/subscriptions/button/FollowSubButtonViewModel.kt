/*
 * Pairs a follow-sub button's position with its style as one comparable value.
 */
package tv.twitch.android.shared.subscriptions.button

data class FollowSubButtonViewModel(val position: FollowSubButtonPosition, val followSubButtonStyle: FollowSubButtonStyle)
