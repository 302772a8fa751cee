/*
 * Turns activity feed item models into recycler items and pushes them into the adapter. Each model
 * is first converted by the model factory. Every item shares the one event dispatcher, so clicks
 * from any item come out through eventObserver.
 */
package tv.twitch.android.shared.activityfeed.ui

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel

class ActivityFeedAdapterBinder @Inject constructor(
    private val activityFeedConfiguration: ActivityFeedConfiguration,
    private val activityFeedModelFactory: ActivityFeedModelFactory,
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<ActivityFeedClickEvent>,
) {

    fun eventObserver(): Flowable<ActivityFeedClickEvent> {
        return eventDispatcher.eventObserver()
    }

    /**
     * Replaces the adapter's whole list. The mapping finishes before setAdapterItems runs, so an
     * unsupported item type throws before the adapter changes.
     */
    fun setActivityFeedEvents(items: List<ActivityFeedItemModel>) {
        adapter.setAdapterItems(items.map {
            ActivityFeedRecyclerItem(
                activityFeedModelFactory.parseActivityFeedItemModel(it),
                eventDispatcher
            )
        })
    }

    fun addActivityFeedEvent(item: ActivityFeedItemModel) {
        adapter.addItem(
            ActivityFeedRecyclerItem(
                activityFeedModelFactory.parseActivityFeedItemModel(item),
                eventDispatcher
            )
        )
        // Applies a configured cap by removing at most one item, at index 0, per add. For example,
        // with limit 3 and 3 items, a fourth add gives 4 items and one removal leaves 3.
        // setActivityFeedEvents does not apply this cap.
        activityFeedConfiguration.displayedItemsLimit?.let { limit ->
            if (adapter.itemCount > limit) {
                adapter.removeItemAtIndex(0)
            }
        }
    }

}
