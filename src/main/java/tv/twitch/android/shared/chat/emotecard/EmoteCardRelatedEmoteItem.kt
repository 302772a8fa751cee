/*
 * A recycler item that shows one related emote. The emote's id is its model, and the view holder
 * caches the image widget and the animation indicator. Binding loads the emote image by URL and
 * shows the indicator only for animated emotes.
 */
package tv.twitch.android.shared.chat.emotecard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.emotes.emotepicker.models.EmoteImageDescriptor
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget

class EmoteCardRelatedEmoteItem(
    context: Context,
    private val emoteUiModel: ChannelEmoteUiModel,
) : ModelRecyclerAdapterItem<String>(context, emoteUiModel.id) {

    /**
     * The safe cast skips binding when the holder is of another type, so a mismatched holder is
     * left untouched.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? RelatedEmoteItemViewHolder)?.let { holder ->
            holder.emoteItem.setImageURL(emoteUiModel.url)
            // Only the ANIMATED descriptor shows the indicator; every other descriptor hides it.
            holder.emoteAnimationIndicator.visibilityForBoolean(emoteUiModel.emoteImageDescriptor == EmoteImageDescriptor.ANIMATED)
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.emote_card_related_emote_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> RelatedEmoteItemViewHolder(view) }
    }

    class RelatedEmoteItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused across binds.
         */
        val emoteItem: SquareNetworkImageWidget = itemView.findViewById(R.id.related_emote_icon)
        val emoteAnimationIndicator: ImageView = itemView.findViewById(R.id.related_emote_animation_indicator_icon)
    }
}
