package tv.twitch.android.shared.ui.cards.vod

import android.view.View
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.tags.CuratedTag

/**
 * Taps on a video card: the card, the channel's avatar, a tag and the subscribe button.
 */
interface VodClickedListener {
    fun onVodClicked(model: VodModelBase, position: Int, transitionView: View?, displayedTags: List<CuratedTag>)

    fun onChannelAvatarClicked(channelName: String, channelModel: ChannelModel?)

    fun onTagClicked(tag: CuratedTag)

    fun onSubscribeButtonClicked(
        model: VodModelBase,
        isUserSubscribed: Boolean,
        subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
    )
}
