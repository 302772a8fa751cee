/*
 * Binds a ChannelModel to a featured broadcaster row showing the logo, a localized display name
 * and the game. Clicking the logo reports the channel name and the row's adapter position to a
 * BroadcasterClickedListener. The generator creates the private view holder, which looks up its
 * three views once when it is built. bindToViewHolder leaves holders of any other type untouched.
 */
package tv.twitch.android.feature.discovery.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.discovery.R
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class FeaturedBroadcasterRecyclerItem(
    context: Context,
    model: ChannelModel,
    private val broadcasterClickedListener: BroadcasterClickedListener
) : ModelRecyclerAdapterItem<ChannelModel>(context, model) {
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? FeaturedBroadcasterViewHolder)?.apply {
            broadcasterLogo.setImageURL(model.logo)
            broadcasterDisplayName.text = model.internationalDisplayName(context)
            broadcasterGameTitle.text = model.game
            // adapterPosition is read when the click happens, so it reflects the row's position at
            // that time.
            broadcasterLogo.setOnClickListener { broadcasterClickedListener.onChannelAvatarClicked(model.name, adapterPosition) }
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.featured_broadcaster_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> FeaturedBroadcasterViewHolder(itemView) }
    }

    private class FeaturedBroadcasterViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        /**
         * These casts throw when a layout lacks the id or holds a view of another type, so a
         * layout change that renames or retypes these views breaks holder creation.
         */
        val broadcasterLogo = itemView.findViewById(R.id.broadcaster_icon) as NetworkImageWidget
        val broadcasterDisplayName = itemView.findViewById(R.id.broadcaster_display_name) as TextView
        val broadcasterGameTitle = itemView.findViewById(R.id.broadcaster_game_title) as TextView
    }

    interface BroadcasterClickedListener {
        fun onChannelAvatarClicked(name: String, position: Int)
    }

}
