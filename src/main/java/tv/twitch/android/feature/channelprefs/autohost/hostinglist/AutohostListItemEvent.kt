/*
 * Events raised by hosting-list rows: a channel was added, or a channel was removed together with
 * the row position it held.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import tv.twitch.android.shared.autohost.pub.AutohostChannelModel

sealed class AutohostListItemEvent {
    data class HostedChannelAdded(val channel: AutohostChannelModel) : AutohostListItemEvent()
    data class HostedChannelRemoved(val position: Int, val channel: AutohostChannelModel) : AutohostListItemEvent()
}
