/*
 * Binds a live channel row to its avatar, its name and, when the channel has stream content, its
 * category, live dot and viewer count. The click listener is attached once at creation and reads
 * the channel stored by the latest bind, so a recycled holder reports the item it now shows.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarSize
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionChannelBinding
import tv.twitch.android.util.NumberFormatUtil

class FollowingDrawerLiveChannelViewHolder(
    private val itemBinding: FollowingDrawerSectionChannelBinding,
    onChannelClicked: ((FollowingDrawerItems.LiveChannel) -> Unit)?
) : RecyclerView.ViewHolder(itemBinding.root) {

    private var channel: FollowingDrawerItems.LiveChannel? = null

    init {
        onChannelClicked?.let { channelClickedListener ->
            itemView.setOnClickListener {
                // Before the first bind, channel is null and a click does nothing.
                channel?.let { channel ->
                    channelClickedListener(channel)
                }
            }
        }
    }

    fun bind(channel: FollowingDrawerItems.LiveChannel) {
        this.channel = channel
        val suggestedChannel = channel.suggestedChannel
        with(itemBinding) {
            avatar.avatarUrl = suggestedChannel.userProfileImageUrl
            channelName.text = suggestedChannel.userDisplayName
            category.isVisible = suggestedChannel.content != null
            liveDot.isVisible = suggestedChannel.content != null
            viewerCount.isVisible = suggestedChannel.content != null
            suggestedChannel.content?.let { content ->
                category.text = content.gameDisplayName ?: ""
                // Overrides the visibility set above, so a null or blank game name hides the
                // category even while the stream is live.
                category.isVisible = content.gameDisplayName?.isNotBlank() ?: false
                viewerCount.text = NumberFormatUtil.api24PlusLocalizedAbbreviation(content.viewCount.toLong())
            }
            avatar.avatarSize = AvatarSize.LARGE
        }
    }
}
