package tv.twitch.android.shared.ui.cards.live

import android.view.View
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.tags.Tag

/**
 * Taps on a stream card: the card (with the view the player transition starts from and the tags
 * it showed), the channel's avatar and a tag.
 */
interface StreamClickedListener {
    fun onStreamClicked(
        streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
        position: Int,
        transitionView: View?,
        displayedTags: List<Tag>
    )

    fun onChannelAvatarClicked(
        streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider,
        channel: ChannelModel?,
        position: Int
    )

    fun onTagClicked(streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider, tag: Tag, position: Int)
}
