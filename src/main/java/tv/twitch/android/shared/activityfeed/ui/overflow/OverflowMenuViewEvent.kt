/*
 * Events a row tap in the overflow menu can send, each carrying the channel the menu was shown
 * for.
 */
package tv.twitch.android.shared.activityfeed.ui.overflow

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.channel.ChannelInfo

sealed class OverflowMenuViewEvent : ViewDelegateEvent {
    data class UserFollowedViewEvent(val channelInfo: ChannelInfo) : OverflowMenuViewEvent()
    data class UserUnfollowedViewEvent(val channelInfo: ChannelInfo) : OverflowMenuViewEvent()
    data class UserReportedViewEvent(val channelInfo: ChannelInfo) : OverflowMenuViewEvent()
}
