/*
 * Turns collections into rows of a shared TwitchAdapter.
 */
package tv.twitch.android.feature.collections.channel

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.shared.ui.cards.collection.CollectionRecyclerItem

class CollectionsListAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter
) {
    /**
     * Appends one row per collection, in list order, all sharing the listener. Earlier rows stay,
     * so call clear first to replace the list rather than add to it.
     */
    fun bindCollections(collections: List<CollectionModel>, listener: CollectionRecyclerItem.CollectionListener) {
        collections.forEach {
            adapter.addItem(CollectionRecyclerItem(activity, it, false, listener))
        }
    }

    fun clear() {
        adapter.clear()
    }
}
