/*
 * Wraps each ReactorInfoModel in a StoryInsightsBreakdownListAdapterItem built with the injected
 * Context and hands the batch to the shared TwitchAdapter: setItems goes through setAdapterItems,
 * addItems goes through addItems, and clearItems calls adapter.clear.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown.list

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.shared.creator.reactions.network.ReactorInfoModel

class StoryInsightsBreakdownListAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchAdapter,
) {
    fun clearItems() {
        adapter.clear()
    }

    fun setItems(items: List<ReactorInfoModel>) {
        adapter.setAdapterItems(items.map { StoryInsightsBreakdownListAdapterItem(context, it) })
    }

    fun addItems(items: List<ReactorInfoModel>) {
        adapter.addItems(items.map { StoryInsightsBreakdownListAdapterItem(context, it) })
    }
}
