/*
 * Binds one category view model to a recycler row: it draws the box art and name, shows selection
 * as a border, and on click pushes a CategorySelectedEvent onto the dispatcher shared with the
 * adapter binder.
 */
package tv.twitch.android.broadcast.onboarding.category

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryAdapterBinder.CategorySelectedEvent
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.elements.GlideHelper

class GameBroadcastCategoryRecyclerItem(
    context: Context,
    viewModel: GameBroadcastCategoryViewModel,
    private val eventDispatcher: EventDispatcher<CategorySelectedEvent>
) :
    ModelRecyclerAdapterItem<GameBroadcastCategoryViewModel>(context, viewModel) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Other holder types are ignored, since the fields used below exist only on
        // GameBroadcastCategoryViewHolder.
        if (viewHolder !is GameBroadcastCategoryViewHolder) return

        viewHolder.boxArtImage.apply {
            setImageDisplayMode(GlideHelper.DisplayMode.ROUNDED_CORNERS)
            setImageURL(model.categoryModel.boxArtUrl)
        }
        viewHolder.categoryName.text = model.categoryModel.category
        // Passing 0 clears any border left from an earlier bind, because a recycled row may have
        // shown a selected item.
        viewHolder.itemView.setBackgroundResource(
            if (model.isSelected) R.drawable.purple_button_border_3dp else 0
        )
        // The listener is set on every bind so that a reused row reports the model it now shows.
        viewHolder.itemView.setOnClickListener {
            eventDispatcher.pushEvent(CategorySelectedEvent(model))
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.game_broadcast_category_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> GameBroadcastCategoryViewHolder(view) }
    }
}
