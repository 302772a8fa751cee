/*
 * Renders the autohost settings screen from presenter state and turns user input into one stream
 * of screen events. A state shows either a loading spinner or the group of toggles, and only the
 * current-settings state pushes values into the three toggle rows. The info-menu rows are built
 * once per AutohostMenuItem value, titled at construction, and kept in a map so each click can be
 * tagged with its item. eventObserver merges the base event stream with the mapped toggle and
 * menu-click streams.
 */
package tv.twitch.android.feature.channelprefs.autohost.main

import android.content.Context
import android.view.View
import android.widget.ProgressBar

import androidx.constraintlayout.widget.Group

import io.reactivex.Flowable

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleRowViewDelegate

class AutohostMainSettingsViewDelegate(view: View) :
    RxViewDelegate<AutohostMainSettingsPresenter.State, AutohostMainSettingsViewDelegate.Event>(view) {

    /**
     * Events sent to the presenter; each toggle event carries the isToggled value from that row's
     * own event.
     */
    sealed class Event : ViewDelegateEvent {
        data class AutohostMenuItemClicked(val menuItem: AutohostMenuItem) : Event()
        data class AutohostChannelsToggled(val isEnabled: Boolean) : Event()
        data class HostTeamChannelsToggled(val isEnabled: Boolean) : Event()
        data class HostPrerecordedVideosToggled(val isEnabled: Boolean) : Event()
    }

    private val progressIndicator: ProgressBar = findView(R.id.autohost_loading)
    private val autohostToggles: Group = findView(R.id.autohost_toggles)
    /**
     * Each row gets its container view plus a separate id for the switch inside it, passed as
     * toggleId.
     */
    private val autohostChannelsToggle = ToggleRowViewDelegate(
            findView(R.id.autohost_channels),
            StringsR.string.autohost_channels_toggle_title,
            StringsR.string.autohost_channels_toggle_description,
            toggleId = R.id.autohost_enabled
    )
    private val hostTeamChannelsToggle = ToggleRowViewDelegate(
            findView(R.id.team_autohost),
            StringsR.string.autohost_teams_toggle_title,
            StringsR.string.autohost_teams_toggle_description,
            toggleId = R.id.team_autohost_enabled
    )
    private val hostPrerecordedVideosToggle = ToggleRowViewDelegate(
            findView(R.id.prerecorded_autohost),
            StringsR.string.autohost_prerecorded_toggle_title,
            StringsR.string.autohost_prerecorded_toggle_description,
            toggleId = R.id.prerecorded_autohost_enabled
    )
    /**
     * Built eagerly during construction, so every AutohostMenuItem value must have a view id in
     * getViewId and a title in getMenuTitle; both when expressions list every value, so a new item
     * is a compile error until both are extended. The two nulls leave the other State fields
     * empty.
     */
    private val menuItemsMap: Map<AutohostMenuItem, InfoMenuViewDelegate> =
            AutohostMenuItem.values().map { item ->
                val delegate = InfoMenuViewDelegate(
                        findView(getViewId(item))
                )
                item to delegate.apply {
                    render(
                            InfoMenuViewDelegate.State(
                                    getMenuTitle(item, context),
                                    null,
                                    null,
                            )
                    )
                }
            }.toMap()

    /**
     * If the state is neither Loading nor CurrentSettings, both the spinner and the toggle group
     * are hidden.
     */
    override fun render(state: AutohostMainSettingsPresenter.State) {
        progressIndicator.visibilityForBoolean(state is AutohostMainSettingsPresenter.State.Loading)
        autohostToggles.visibilityForBoolean(state is AutohostMainSettingsPresenter.State.CurrentSettings)

        // The rows get settings only here; in other states they keep whatever they last rendered
        // while hidden.
        if (state is AutohostMainSettingsPresenter.State.CurrentSettings) {
            autohostChannelsToggle.render(
                ToggleRowViewDelegate.ToggleState(state.settings.isAutohostingEnabled)
            )
            hostTeamChannelsToggle.render(
                ToggleRowViewDelegate.ToggleState(state.settings.isTeamAutohostingEnabled)
            )
            hostPrerecordedVideosToggle.render(
                    ToggleRowViewDelegate.ToggleState(state.settings.isPrerecordedAutohostingEnabled)
            )
        }
    }

    /**
     * Flowable.merge subscribes to every menu row's clicks and swaps each click payload for its
     * map key. For example, a click on the autohost_priority view emits
     * AutohostMenuItemClicked(HostingPriority).
     */
    override fun eventObserver(): Flowable<Event> {
        return super.eventObserver()
                .mergeWith(autohostChannelsToggle.eventObserver().map { event ->
                    Event.AutohostChannelsToggled(event.isToggled)
                })
                .mergeWith(hostTeamChannelsToggle.eventObserver().map { event ->
                    Event.HostTeamChannelsToggled(event.isToggled)
                })
                .mergeWith(hostPrerecordedVideosToggle.eventObserver().map { event ->
                    Event.HostPrerecordedVideosToggled(event.isToggled)
                })
                .mergeWith(Flowable.merge(menuItemsMap.map { (item, delegate) ->
                    delegate.eventObserver().map { Event.AutohostMenuItemClicked(item) }
                }))
    }

    /**
     * Maps each menu item to the layout view holding its row.
     */
    private fun getViewId(item: AutohostMenuItem): Int {
        return when (item) {
            AutohostMenuItem.HostingPriority -> R.id.autohost_priority
            AutohostMenuItem.HostingList -> R.id.autohost_list
        }
    }

    /**
     * Titles are resolved once, from the context passed in while menuItemsMap is built.
     */
    private fun getMenuTitle(item: AutohostMenuItem, context: Context): String {
        return when (item) {
            AutohostMenuItem.HostingPriority -> context.getString(StringsR.string.hosting_priority_title)
            AutohostMenuItem.HostingList -> context.getString(StringsR.string.hosting_list_title)
        }
    }
}
