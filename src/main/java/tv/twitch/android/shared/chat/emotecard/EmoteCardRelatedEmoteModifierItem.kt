/*
 * A recycler item that shows one related emote modifier image. The modifier image URL doubles as
 * the item's model. On bind, EmoteUrlUtil builds the final image URL from that URL, the theme and
 * a fixed "2" argument.
 */
package tv.twitch.android.shared.chat.emotecard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.ui.elements.image.SquareNetworkImageWidget
import tv.twitch.android.util.EmoteUrlUtil

class EmoteCardRelatedEmoteModifierItem(
    context: Context,
    private val relatedEmoteModifierImageUrl: String,
    private val theme: String,
) : ModelRecyclerAdapterItem<String>(context, relatedEmoteModifierImageUrl) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? RelatedEmoteModifierItemViewHolder)?.let { holder ->
            holder.emoteModifierItem.setImageURL(
                EmoteUrlUtil.generateModifierUrl(relatedEmoteModifierImageUrl, theme, "2")
            )
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.emote_card_related_emote_modifier_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> RelatedEmoteModifierItemViewHolder(view) }
    }

    class RelatedEmoteModifierItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val emoteModifierItem: SquareNetworkImageWidget = itemView.findViewById(R.id.related_emote_modifier_icon)
    }
}
