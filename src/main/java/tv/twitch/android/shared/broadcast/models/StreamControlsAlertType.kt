/*
 * Closed set of stream controls alert kinds, where only activity feed events carry data, a filter
 * category id.
 */
package tv.twitch.android.shared.broadcast.models

sealed class StreamControlsAlertType {
    object ChatMessages : StreamControlsAlertType()
    object MutedMicWarning : StreamControlsAlertType()
    data class ActivityFeedEvent(val filterCategoryId: String) : StreamControlsAlertType()
}
