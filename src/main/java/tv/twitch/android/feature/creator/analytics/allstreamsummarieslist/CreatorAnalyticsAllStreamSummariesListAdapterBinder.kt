/*
 * Turns list item models into adapter items for the shared TwitchAdapter and sends row clicks back
 * out as one stream. bind fills the adapter, and observeItemClicks exposes the models that any row
 * pushes.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class CreatorAnalyticsAllStreamSummariesListAdapterBinder @Inject constructor(
    val twitchAdapter: TwitchAdapter,
    private val context: Context
) {

    /**
     * One dispatcher is handed to every adapter item, so clicks from any row reach the same
     * observer.
     */
    private val selectedItemDispatcher = EventDispatcher<CreatorAnalyticsAllStreamSummariesListItemModel>()

    fun bind(itemModels: List<CreatorAnalyticsAllStreamSummariesListItemModel>) {
        twitchAdapter.setAdapterItems(itemModels.map { toAdapterItem(it) })
    }

    fun observeItemClicks(): Flowable<CreatorAnalyticsAllStreamSummariesListItemModel> = selectedItemDispatcher.eventObserver()

    private fun toAdapterItem(model: CreatorAnalyticsAllStreamSummariesListItemModel): CreatorAnalyticsAllStreamSummariesListAdapterItem {
        return CreatorAnalyticsAllStreamSummariesListAdapterItem(context, model, selectedItemDispatcher)
    }
}
