/*
 * Shows one suggested search query as a recycler row built from the shared suggestion layout and
 * view holder. The adapter gets the layout and generator here, then bindToViewHolder passes the
 * model and one tap handler to the holder's view delegate. Each tap sends OnSuggestedSearchClicked
 * to the dispatcher that the owner supplied. SuggestionTrackingProvider calls go to model.content
 * by delegation.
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

class SuggestedSearchRecyclerItem(
    context: Context,
    model: SuggestedContentRecyclerModel.Query,
    private val eventDispatcher: EventDispatcher<SuggestedSearchEvent>
) :
    ModelRecyclerAdapterItem<SuggestedContentRecyclerModel.Query>(context, model),
    SuggestionTrackingProvider by model.content {

    @LayoutRes
    override fun getViewHolderResId(): Int {
        return R.layout.search_suggestion_recycler_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { v -> SearchSuggestionViewHolder(context, v) }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Holders of any other type get no binding and no tap handler.
        if (viewHolder is SearchSuggestionViewHolder) {
            viewHolder.searchSuggestionItemViewDelegate.bind(
                model,
                {
                    // The position comes from the holder when the tap occurs, not from when it was
                    // bound.
                    eventDispatcher.pushEvent(SuggestedSearchEvent.OnSuggestedSearchClicked(model.content, viewHolder.position))
                }
            )
        }
    }
}
