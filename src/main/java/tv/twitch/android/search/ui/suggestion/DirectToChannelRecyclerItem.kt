/*
 * Adapter item that shows a direct-to-channel suggestion row through the shared suggestion view
 * holder and item view delegate. A click on the row pushes an event carrying the model's content
 * and the holder's position. Suggestion tracking data is delegated to the model's content object,
 * so this item exposes the same tracking values as that content.
 */
package tv.twitch.android.search.ui.suggestion

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.search.R
import tv.twitch.android.search.suggestion.SuggestedContentRecyclerModel
import tv.twitch.android.shared.search.pub.SuggestionTrackingProvider

class DirectToChannelRecyclerItem(
    context: Context,
    model: SuggestedContentRecyclerModel.DirectToChannel,
    private val eventDispatcher: EventDispatcher<DirectToChannelEvent>,
) : ModelRecyclerAdapterItem<SuggestedContentRecyclerModel.DirectToChannel>(context, model),
    SuggestionTrackingProvider by model.content {

    /**
     * Only a SearchSuggestionViewHolder is bound, and any other holder type is left as it is. No
     * remove listener is passed, so the delegate clears the end group's listener.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is SearchSuggestionViewHolder -> {
                viewHolder.searchSuggestionItemViewDelegate.bind(
                    model,
                    View.OnClickListener {
                        // The position is read when the click happens, not at bind time, because
                        // the listener captures the holder itself.
                        eventDispatcher.pushEvent(
                            DirectToChannelEvent.OnDirectToChannelClicked(model.content, viewHolder.position)
                        )
                    }
                )
            }
        }
    }

    /**
     * Each new view is wrapped in a SearchSuggestionViewHolder, which the bind step above depends
     * on.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> SearchSuggestionViewHolder(context, view) }
    }

    @LayoutRes
    override fun getViewHolderResId(): Int {
        return R.layout.search_suggestion_recycler_item
    }
}
