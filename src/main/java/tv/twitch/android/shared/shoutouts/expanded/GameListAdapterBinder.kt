/*
 * Feeds recently streamed shoutout categories into a shared TwitchAdapter as game list items; the
 * view delegate attaches the adapter and then calls setCategories.
 */
package tv.twitch.android.shared.shoutouts.expanded

import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutStreamCategoryModel

class GameListAdapterBinder @Inject constructor(
    private val experience: Experience,
    val adapter: TwitchAdapter
) {
    /**
     * Replaces all of the adapter's items with the newly mapped list.
     */
    fun setCategories(categories: List<ShoutoutStreamCategoryModel>) {
        adapter.setAdapterItems(mapCategories(categories))
    }

    private fun mapCategories(categories: List<ShoutoutStreamCategoryModel>): List<RecyclerAdapterItem> {
        return categories.map {
            // Each category becomes a GameModel with only its id, display name and box art set,
            // wrapped together with the injected experience.
            val model = GameModel(
                it.categoryId.toLong(),
                displayName = it.displayName,
                boxArtUrl = it.boxArtUrl
            )
            GameRecyclerItem(model, experience)
        }
    }
}
