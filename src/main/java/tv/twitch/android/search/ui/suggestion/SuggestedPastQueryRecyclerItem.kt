/*
 * Shows one past search query as a recycler row in the shared suggestion layout. Unlike the other
 * suggestion rows, binding passes two handlers to the view delegate: one for opening the query and
 * one for deleting it. Both push a SuggestedPastQueryEvent carrying the same content and the
 * holder's position, and the owner tells them apart by subclass. Tracking calls are forwarded to
 * model.content.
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

class SuggestedPastQueryRecyclerItem(
    context: Context,
    model: SuggestedContentRecyclerModel.PastQuery,
    private val eventDispatcher: EventDispatcher<SuggestedPastQueryEvent>
) :
    ModelRecyclerAdapterItem<SuggestedContentRecyclerModel.PastQuery>(context, model),
    SuggestionTrackingProvider by model.content {

    @LayoutRes
    override fun getViewHolderResId(): Int {
        return R.layout.search_suggestion_recycler_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { v -> SearchSuggestionViewHolder(context, v) }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // If the holder is not a SearchSuggestionViewHolder, nothing is bound and neither handler
        // exists.
        if (viewHolder is SearchSuggestionViewHolder) {
            viewHolder.searchSuggestionItemViewDelegate.bind(
                model,
                {
                    // The first handler reports a tap on the row itself.
                    eventDispatcher.pushEvent(SuggestedPastQueryEvent.OnPastQueryClicked(model.content, viewHolder.position))
                },
                {
                    // The second handler reports a delete tap. The position is taken from the
                    // holder when the tap happens.
                    eventDispatcher.pushEvent(SuggestedPastQueryEvent.OnPastQueryDeleteClicked(model.content, viewHolder.position))
                }
            )
        }
    }
}
