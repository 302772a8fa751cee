/*
 * Turns the channel preferences layout into one info-menu row per ChannelPreferencesMenuItem
 * value. All rows are created, titled and hidden at construction. After that, render only toggles
 * their visibility by whether each item is in the state. Clicks on any row are merged with the
 * base events and reported as DestinationClicked carrying that row's item, which is the only event
 * type the presenter listens for.
 */
package tv.twitch.android.feature.channelprefs.main

import android.content.Context
import android.view.View
import android.view.ViewGroup

import io.reactivex.Flowable

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate

class ChannelPreferencesMainViewDelegate(view: View) : RxViewDelegate<ChannelPreferencesMainPresenter.State, ChannelPreferencesMainViewDelegate.Event>(view) {

    /**
     * This must be initialized before menuItemMap, because Kotlin runs property initializers in
     * declaration order and the rows are moved into this container.
     */
    private val container: ViewGroup = findView(R.id.settings_container)

    // Every menu item starts hidden; render() shows the ones present in the state.
    private val menuItemMap: Map<ChannelPreferencesMenuItem, InfoMenuViewDelegate> = ChannelPreferencesMenuItem
            .values()
            .map {
                // Each enum value must have a matching view in the layout, found through
                // getViewId.
                it to InfoMenuViewDelegate(findView(it.getViewId())).apply {
                    visibility = View.GONE
                    // The second State field is always null here, and only ChannelSettings has a
                    // description. The other two items pass null.
                    render(InfoMenuViewDelegate.State(it.getMenuTitle(context), null, it.getDescription(context)))
                    removeFromParentAndAddTo(container)
                }
            }.toMap()

    /**
     * Every item is set on every call, so one that drops out of the state is hidden again.
     * Example: [ChannelSettings, PartnerSettings] shows those two rows and hides the affiliate
     * row.
     */
    override fun render(state: ChannelPreferencesMainPresenter.State) {
        menuItemMap.forEach { (item, viewDelegate) ->
            viewDelegate.setVisible(item in state.menuItems)
        }
    }

    /**
     * A new merged Flowable is built on each call. The click payload is dropped and only the row's
     * menu item is kept.
     */
    override fun eventObserver(): Flowable<Event> =
            super.eventObserver().mergeWith(Flowable.merge(menuItemMap.entries.map { (item, viewDelegate) ->
                viewDelegate
                        .eventObserver()
                        .ofType(InfoMenuViewDelegate.Event.InfoMenuItemClicked::class.java)
                        .map { Event.DestinationClicked(item) }
            }))

    /**
     * These ids must exist in fragment_channel_prefs_main for findView to succeed.
     */
    private fun ChannelPreferencesMenuItem.getViewId(): Int = when (this) {
        ChannelPreferencesMenuItem.ChannelSettings -> R.id.channel_settings
        ChannelPreferencesMenuItem.PartnerSettings -> R.id.partner_settings
        ChannelPreferencesMenuItem.AffliateSettings -> R.id.affiliate_settings
    }

    private fun ChannelPreferencesMenuItem.getMenuTitle(context: Context) = when (this) {
        ChannelPreferencesMenuItem.ChannelSettings -> context.getString(CoreR.string.channel_settings_title)
        ChannelPreferencesMenuItem.PartnerSettings -> context.getString(CoreR.string.partner_settings_title)
        ChannelPreferencesMenuItem.AffliateSettings -> context.getString(CoreR.string.affiliate_settings_title)
    }

    private fun ChannelPreferencesMenuItem.getDescription(context: Context): String? = when (this) {
        ChannelPreferencesMenuItem.ChannelSettings -> context.getString(CoreR.string.channel_settings_description)
        ChannelPreferencesMenuItem.PartnerSettings -> null
        ChannelPreferencesMenuItem.AffliateSettings -> null
    }

    /**
     * DestinationClicked is currently the only subtype.
     */
    sealed class Event : ViewDelegateEvent {
        data class DestinationClicked(val menuItem: ChannelPreferencesMenuItem) : Event()
    }
}
