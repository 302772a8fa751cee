package tv.twitch.android.shared.gamesearch.ccl

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.contentclassification.ContentClassificationCategoryModel
import tv.twitch.android.shared.gamesearch.adapter.GameSearchRecyclerItem

/**
 * Binds the categories found by the content classification search and reports taps on them.
 */
class CclGameSearchAdapterBinder @Inject constructor(val adapter: TwitchAdapter) {

    private val eventDispatcher = EventDispatcher<ContentClassificationCategoryModel>()

    /**
     * Replaces the results; false when there are none to show.
     */
    fun maybeBindGameList(categories: List<ContentClassificationCategoryModel>): Boolean {
        adapter.setAdapterItems(categories.map { category ->
            GameSearchRecyclerItem(category.gameModel) { eventDispatcher.pushEvent(category) }
        })
        return categories.isNotEmpty()
    }

    fun observeGameSelectEvent(): Flowable<ContentClassificationCategoryModel> = eventDispatcher.eventObserver()
}
