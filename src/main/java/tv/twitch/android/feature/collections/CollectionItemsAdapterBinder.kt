/*
 * Turns collection entries into video card rows on the injected adapter, giving each row the same
 * activity, click listener and resume fetcher. Rows are appended after any already present, and
 * clear() empties the adapter.
 */
package tv.twitch.android.feature.collections

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.CollectionVodModel
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher

class CollectionItemsAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter,
    private val resumeWatchingFetcher: IResumeWatchingFetcher
) {
    fun bindCollectionItems(collectionVodModels: List<CollectionVodModel>, listener: CollectionItemClickedListener?) {
        collectionVodModels.forEach {
            val playable = it.playable
            // Entries without a playable video are skipped, so the adapter can end up with fewer
            // rows than the input list.
            if (playable != null) {
                val item = CollectionItemRecyclerItem(
                    activity,
                    playable,
                    listener,
                    resumeWatchingFetcher
                )
                adapter.addItem(item)
            }
        }
    }

    fun clear() {
        adapter.clear()
    }
}
