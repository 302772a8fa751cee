/*
 * Wraps one item model for the recycler adapter, naming the row layout and building view holders
 * that receive the shared click dispatcher.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

import android.content.Context
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.creator.analytics.R

class CreatorAnalyticsAllStreamSummariesListAdapterItem(
    context: Context,
    model: CreatorAnalyticsAllStreamSummariesListItemModel,
    private val selectedItemDispatcher: EventDispatcher<CreatorAnalyticsAllStreamSummariesListItemModel>
) : ModelRecyclerAdapterItem<CreatorAnalyticsAllStreamSummariesListItemModel>(context, model) {

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each generated view holder gets the dispatcher this item was created with, so its clicks
        // come out through the binder's observeItemClicks stream.
        return ViewHolderGenerator {
            CreatorAnalyticsAllStreamSummariesListItemViewHolder(it, selectedItemDispatcher)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.creator_analytics_all_stream_summaries_list_item_layout
}
