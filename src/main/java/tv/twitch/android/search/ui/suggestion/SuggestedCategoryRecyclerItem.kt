/*
 * Turns one category suggestion into a recycler row. The adapter takes the layout and a holder
 * generator from this item, then calls bindToViewHolder, which gives the model and a tap handler
 * to the holder's view delegate. A tap pushes OnSuggestedCategoryClicked to the dispatcher passed
 * in by the owner. The tracking members are forwarded to model.content.
 */
package tv.twitch.android.search.ui.suggestion

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.search.R
import tv.twitch.android.search.suggestion.SuggestedContentRecyclerModel
import tv.twitch.android.shared.search.pub.SuggestionTrackingProvider

class SuggestedCategoryRecyclerItem(
    context: Context,
    model: SuggestedContentRecyclerModel.Category,
    private val eventDispatcher: EventDispatcher<SuggestedCategoryEvent>
) :
    ModelRecyclerAdapterItem<SuggestedContentRecyclerModel.Category>(context, model),
    SuggestionTrackingProvider by model.content {

    @LayoutRes
    override fun getViewHolderResId(): Int {
        return R.layout.search_suggestion_recycler_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { v -> SearchSuggestionViewHolder(context, v) }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Any other holder type is skipped, so it gets no data and no tap handler.
        if (viewHolder is SearchSuggestionViewHolder) {
            viewHolder.searchSuggestionItemViewDelegate.bind(model, {
                // The position is read from the holder when the tap happens, not when the row is
                // bound.
                eventDispatcher.pushEvent(
                    SuggestedCategoryEvent.OnSuggestedCategoryClicked(
                        model.content,
                        viewHolder.position
                    )
                )
            })
        }
    }
}
