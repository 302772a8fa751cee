/*
 * UI events for the shoutout banner; follow and end events record whether the banner was expanded.
 */
package tv.twitch.android.shared.shoutouts

sealed class ShoutoutsUIState {
    data class TargetFollowed(val wasExpanded: Boolean, val followedAtTimeMS: Long?) : ShoutoutsUIState()
    data class ShoutoutEnded(val wasExpanded: Boolean) : ShoutoutsUIState()
    object ExpandBanner : ShoutoutsUIState()
    object CollapseBanner : ShoutoutsUIState()
}
