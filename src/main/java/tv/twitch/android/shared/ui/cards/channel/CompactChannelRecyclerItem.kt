/*
 * Shows one offline channel as a compact RecyclerView row with its name, its avatar and, when
 * there is one, a count of new videos. The generator builds a CompactChannelItemViewHolder from
 * the compact_followed_channel_item layout. bindToViewHolder fills that holder and installs a
 * click handler that reports taps to an optional listener. Every bind sets each view again,
 * because holders are reused between rows.
 */
package tv.twitch.android.shared.ui.cards.channel

import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.models.base.OfflineChannelModelBase
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class CompactChannelRecyclerItem(
    activity: FragmentActivity,
    model: OfflineChannelModelBase,
    private val listener: OfflineChannelClickedListener?
) : ModelRecyclerAdapterItem<OfflineChannelModelBase>(activity, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type is left unbound and gets no click handler.
        if (viewHolder !is CompactChannelItemViewHolder) return

        val holder = viewHolder
        // Both the display name and the login name are passed in, and DisplayNameFormatter decides
        // what text to show.
        holder.channelTitle.text = DisplayNameFormatter
                .internationalizedDisplayName(ApplicationContext.instance.context, model.displayName, model.name)
        holder.avatar.setImageURL(model.profileImageUrl)

        // Both branches set the visibility of both views, because a recycled holder may still show
        // another channel's count.
        model.newVideoCount?.let { newVideos ->
            holder.subText.apply {
                if (newVideos > 0) {
                    visibility = View.VISIBLE
                    // The count picks the plural form and also fills the format argument, so a
                    // count of 3 selects the plural and inserts 3.
                    text = this@CompactChannelRecyclerItem.context.resources
                            .getQuantityString(StringsR.plurals.new_videos_count, newVideos, newVideos)
                } else {
                    // A count of zero or below hides the text, the same as no count.
                    visibility = View.GONE
                }
            }
            holder.newVideosIndicator.apply {
                if (newVideos > 0) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }

        } ?: run {
            // A null count hides both views, as a zero count does.
            holder.subText.visibility = View.GONE
            holder.newVideosIndicator.visibility = View.GONE
        }

        // The handler is replaced on each bind, so a recycled row reports its current model. When
        // the listener is null, a tap does nothing.
        viewHolder.itemView.setOnClickListener {
            // Parsed as (newVideoCount ?: 0) > 0. It is true only for a FollowedUserModel with a
            // positive count, and a null count counts as 0. The position is read when tapped, so it
            // is the item's current one even if it has moved since bind.
            listener?.onChannelClicked(model, holder.adapterPosition, model is FollowedUserModel && model.newVideoCount ?: 0 > 0)
        }

    }

    override fun getViewHolderResId(): Int {
        return R.layout.compact_followed_channel_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> CompactChannelItemViewHolder(view) }
    }

    /**
     * The views are looked up once, when the holder is created, and each bind reuses these
     * references.
     */
    class CompactChannelItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val channelTitle: TextView = view.findViewById(R.id.channel_title)
        val subText: TextView = view.findViewById(R.id.channel_subtext)
        val avatar: NetworkImageWidget = view.findViewById(R.id.channel_avatar)
        val newVideosIndicator: View = view.findViewById(R.id.new_videos_indicator)
    }
}
