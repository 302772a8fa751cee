/*
 * Describes one reaction in the picker list and binds it to a view that shows the reaction's image
 * and a selection indicator. The item carries the model, the event dispatcher and a fixed selected
 * flag. The binder builds a new item whenever the selection changes instead of changing an
 * existing one. Tapping the icon reads whichever item is bound at that moment and pushes a
 * ReactionClicked event with its model to the shared dispatcher.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.creator.briefs.player.overlay.R
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionsListEvent
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class CreatorBriefsReactionsListAdapterItem(
    context: Context,
    model: ReactionModel,
    val eventDispatcher: SharedEventDispatcher<ReactionsListEvent>,
    private val isSelected: Boolean
) : ModelRecyclerAdapterItem<ReactionModel>(context, model) {

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { ReactionsItemViewHolder(it, context) }
    }

    override fun getViewHolderResId() = R.layout.briefs_reactions_picker_item

    class ReactionsItemViewHolder(view: View, private val context: Context) :
        AbstractTwitchRecyclerViewHolder(view) {
        private val emoteIcon = view.findViewById<ImageView>(R.id.emote_icon)
        private val selectedIndicator = view.findViewById<ImageView>(R.id.selected_indicator)

        init {
            // The item is looked up at click time rather than captured here, because a recycled
            // holder is rebound to different items.
            emoteIcon.setOnClickListener {
                val item =
                    getBindingDataItem(CreatorBriefsReactionsListAdapterItem::class.java)
                item?.eventDispatcher?.pushUpdate(ReactionsListEvent.ReactionClicked(item.model))
            }
            // Tints the drawable the layout starts with, before any item has been bound.
            emoteIcon.drawable.setTint(ContextCompat.getColor(context, UiKitR.color.white))
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, CreatorBriefsReactionsListAdapterItem::class.java)?.let {
                // Without a bitmap, the generic emotes drawable is shown and tinted white. The
                // content description is set from the token only when a bitmap exists.
                it.model.bitmap?.let { bitmap ->
                    emoteIcon.setImageBitmap(bitmap)
                    emoteIcon.contentDescription = it.model.token
                } ?: run {
                    emoteIcon.setImageResource(UiKitR.drawable.emotes)
                    emoteIcon.drawable.setTint(ContextCompat.getColor(context, UiKitR.color.white))
                }

                if (it.isSelected) {
                    selectedIndicator.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the icon stays in
                    // the same place whether or not it is selected.
                    selectedIndicator.visibility = View.INVISIBLE
                }
            }
        }
    }

}
