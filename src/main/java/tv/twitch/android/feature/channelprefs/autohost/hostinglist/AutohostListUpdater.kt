package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import tv.twitch.android.shared.autohost.pub.AutohostChannelModel

/**
 * Takes the hosting list as the server returned it after a change, for every screen that shows it.
 */
interface AutohostListUpdater {
    fun updateHostingList(hostingList: List<AutohostChannelModel>)
}
