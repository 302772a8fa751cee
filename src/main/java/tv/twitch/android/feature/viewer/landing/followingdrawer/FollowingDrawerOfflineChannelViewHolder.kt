/*
 * Binds an offline channel row to its name and avatar only, and clicks go to the optional listener
 * with the item stored by the last bind.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.forceAccessibleTouchArea
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionChannelOfflineBinding

class FollowingDrawerOfflineChannelViewHolder(
    private val itemBinding: FollowingDrawerSectionChannelOfflineBinding,
    private val onChannelClickedListener: ((FollowingDrawerItems.OfflineChannel) -> Unit)?
) : RecyclerView.ViewHolder(itemBinding.root) {

    private var channel: FollowingDrawerItems.OfflineChannel? = null

    init {
        // Called once when the holder is created, so it covers every item the row later shows.
        itemView.forceAccessibleTouchArea()
        onChannelClickedListener?.let { listener ->
            itemView.setOnClickListener { channel?.let(listener) }
        }
    }

    fun bind(channel: FollowingDrawerItems.OfflineChannel) {
        this.channel = channel
        itemBinding.channelName.text = channel.suggestedChannel.userDisplayName
        itemBinding.avatar.avatarUrl = channel.suggestedChannel.userProfileImageUrl
    }
}
