package tv.twitch.android.shared.ui.cards.channel

import tv.twitch.android.models.base.OfflineChannelModelBase

/**
 * A tap on an offline channel's row; [hasNewVideos] when it has videos the user has not seen.
 */
fun interface OfflineChannelClickedListener {
    fun onChannelClicked(channel: OfflineChannelModelBase, position: Int, hasNewVideos: Boolean)
}
