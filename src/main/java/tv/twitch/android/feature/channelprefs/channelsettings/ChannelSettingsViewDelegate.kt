/*
 * Binds every channel settings menu item to its own info-menu row in the layout and sets each
 * row's title once. After that, rows are only shown or hidden to match the presenter's state list.
 * Clicks from all rows are merged into one stream of MenuItemClicked events, each carrying the
 * item its row belongs to.
 */
package tv.twitch.android.feature.channelprefs.channelsettings

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate
import tv.twitch.android.core.strings.R as StringsR

class ChannelSettingsViewDelegate(view: View) :
    RxViewDelegate<ChannelSettingsPresenter.State, ChannelSettingsViewDelegate.Event>(view) {
    /**
     * The map is built for every enum value, not just the values in the state, so the layout must
     * contain a view for each of the three ids.
     */
    private val menuItemsMap = ChannelSettingsMenuItem.values().map { menuItem ->
        val viewDelegate = InfoMenuViewDelegate(findView(getViewId(menuItem)))
        viewDelegate.render(InfoMenuViewDelegate.State(getMenuTitle(menuItem, context), null, null))
        menuItem to viewDelegate
    }.toMap()

    override fun render(state: ChannelSettingsPresenter.State) {
        // A row is visible only if its item is in the state list. With [AutoHosting, Raids], the
        // RaidsWithOptions row is hidden.
        menuItemsMap.forEach { mapEntry ->
            mapEntry.value.setVisible(state.menuItems.contains(mapEntry.key))
        }
    }

    override fun eventObserver(): Flowable<Event> {
        return Flowable.merge(menuItemsMap.map { mapEntry ->
            mapEntry.value.eventObserver().ofType(InfoMenuViewDelegate.Event.InfoMenuItemClicked::class.java)
                .map { Event.MenuItemClicked(mapEntry.key) }
        })
    }

    @IdRes
    private fun getViewId(menuItem: ChannelSettingsMenuItem): Int {
        return when (menuItem) {
            ChannelSettingsMenuItem.AutoHosting -> R.id.autohosting
            ChannelSettingsMenuItem.Raids -> R.id.raids
            ChannelSettingsMenuItem.RaidsWithOptions -> R.id.raids_with_options
        }
    }

    private fun getMenuTitle(menuItem: ChannelSettingsMenuItem, context: Context): String {
        return when (menuItem) {
            ChannelSettingsMenuItem.AutoHosting -> context.getString(StringsR.string.autohosting_title)
            // Both raid variants share one title. The presenter's state never lists both, so only
            // one row with that title is shown.
            ChannelSettingsMenuItem.Raids,
            ChannelSettingsMenuItem.RaidsWithOptions -> context.getString(StringsR.string.raids_title)
        }
    }

    sealed class Event : ViewDelegateEvent {
        data class MenuItemClicked(val menuItem: ChannelSettingsMenuItem) : Event()
    }
}
