/*
 * Turns a list of category view models into recycler items and exposes their clicks. Every item
 * built by bind gets the same dispatcher this class delegates IEventDispatcher to, so a listener
 * on the binder sees each item's CategorySelectedEvent.
 */
package tv.twitch.android.broadcast.onboarding.category

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryAdapterBinder.CategorySelectedEvent
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher

class GameBroadcastCategoryAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<CategorySelectedEvent>
) : IEventDispatcher<CategorySelectedEvent> by eventDispatcher {
    data class CategorySelectedEvent(val category: GameBroadcastCategoryViewModel)

    /**
     * Replaces all adapter items with one item per category, in list order.
     */
    fun bind(categories: List<GameBroadcastCategoryViewModel>) {
        adapter.setAdapterItems(categories.map { GameBroadcastCategoryRecyclerItem(context, it, eventDispatcher) })
    }
}
