/*
 * Turns activity feed settings values into toggle rows and hands them to the adapter that this
 * binder exposes. Every row shares one event dispatcher, so toggling any row emits on the single
 * stream that eventObserver returns, carrying that row's filter category.
 */
package tv.twitch.android.shared.activity.feed.settings

import android.content.Context

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.activityfeed.ui.getDisplayName
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowRecyclerItem
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowValueToggled

class ActivityFeedSettingsAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: TwitchAdapter,
    private val eventDispatcher: EventDispatcher<ToggleRowValueToggled<ActivityFeedFilterCategory>>
) {

    fun setActivityFeedSettings(activityFeedSettings: List<ActivityFeedSettingsValue>) {
        // Each value becomes one row: its category's display name is resolved through the context,
        // the category itself is the row's data, and its checked flag is the toggle state.
        val models = activityFeedSettings.map { activityFeedSetting ->
            ToggleRowModel(
                primaryText = activityFeedSetting.filterCategory.getDisplayName().getString(context),
                dataModel = activityFeedSetting.filterCategory,
                toggleState = activityFeedSetting.isChecked
            )
        }
        // Every item gets the same dispatcher, and the trailing lambda hands back its argument
        // unchanged.
        val items = models.map { model ->
            ToggleRowRecyclerItem(
                context = context,
                model = model,
                eventDispatcher = eventDispatcher
            ) { it }
        }
        // The whole item list goes to the adapter in the same order as the input settings.
        adapter.setAdapterItems(items)
    }

    fun eventObserver(): Flowable<ToggleRowValueToggled<ActivityFeedFilterCategory>> {
        return eventDispatcher.eventObserver()
    }
}
