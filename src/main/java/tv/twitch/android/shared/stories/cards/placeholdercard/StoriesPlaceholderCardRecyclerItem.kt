/*
 * Supplies a recycler item that inflates the stories placeholder card layout and wraps each
 * inflated view in a holder. No per-item data is bound, so the holder shows only the layout's own
 * content.
 */
package tv.twitch.android.shared.stories.cards.placeholdercard

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.stories.cards.R
import tv.twitch.android.shared.stories.cards.databinding.StoriesPlaceholderCardBinding

/**
 * Carries no model, so every instance renders the same card.
 */
class StoriesPlaceholderCardRecyclerItem : RecyclerAdapterItem {

    override fun getViewHolderResId(): Int = R.layout.stories_placeholder_card
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view ->
        PlaceholderCardViewHolder(
            itemView = view
        )
    }

    class PlaceholderCardViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {

        private val viewBinding = StoriesPlaceholderCardBinding.bind(itemView)
    }
}
