/*
 * Events pushed from the per-channel list. ChannelToggled carries the followed channel and its
 * newly chosen notification state.
 */
package tv.twitch.android.settings.notifications.channels

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.FollowedUserModel

sealed class ChannelNotificationSettingsListEvent : ViewDelegateEvent {
    data class ChannelToggled(val channel: FollowedUserModel, val notificationsOn: Boolean) : ChannelNotificationSettingsListEvent()
}
