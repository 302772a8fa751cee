package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.list

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetEvent

/**
 * The insights list: one row per reaction type; a row's click goes to the sheet's event updater.
 */
class CreatorBriefsStoryInsightsListAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchAdapter,
    private val bottomsheetEventUpdater: DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent>
) {
    fun setItems(items: List<ReactionInsightsRowModel>) {
        adapter.setAdapterItems(items.map { CreatorBriefsStoryInsightsListAdapterItem(context, it, bottomsheetEventUpdater) })
    }
}
