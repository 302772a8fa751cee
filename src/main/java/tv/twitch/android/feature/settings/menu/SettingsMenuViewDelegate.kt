/*
 * Renders the settings menu from the presenter's State and turns clicks into events. Each render
 * clears the container and rebuilds one inflated group view per SettingsMenuGroup, with one row
 * per item. As a result, repeated renders do not stack rows. Dismiss and row clicks are pushed as
 * Event values, and Factory inflates the root layout that the dialog fragment uses.
 */
package tv.twitch.android.feature.settings.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.settings.menu.profile.MenuProfileViewDelegate

class SettingsMenuViewDelegate(view: View) :
    RxViewDelegate<SettingsMenuPresenter.State, SettingsMenuViewDelegate.Event>(view) {

    private val dismissButton: View = findView(R.id.settings_menu_dismiss_button)
    val menuProfileViewDelegate = MenuProfileViewDelegate(findView(R.id.menu_profile_summary_card))
    private val accountSettingsContainer: ViewGroup = findView(R.id.account_settings_container)

    override fun render(state: SettingsMenuPresenter.State) {
        // Set again on every render, always with the same dismiss event.
        dismissButton.setOnClickListener { pushEvent(Event.OnDismissClicked) }

        // Without this, each render would append all groups again below the old ones.
        accountSettingsContainer.removeAllViews()
        // An empty groups list leaves the container empty.
        state.groups.forEach { settingsMenuGroup ->
            val groupContainer = createGroupView(accountSettingsContainer)
            settingsMenuGroup.settingsMenuItems.forEach { settingsMenuItem ->
                val viewDelegate = settingsMenuItem.toInfoMenuViewDelegate(context, groupContainer)
                groupContainer.addView(viewDelegate.contentView)
                viewDelegate.contentView.setOnClickListener {
                    // Each listener captures its own item, so the event carries the tapped
                    // destination.
                    pushEvent(Event.DestinationClicked(settingsMenuItem))
                }
            }
            accountSettingsContainer.addView(groupContainer)
        }
    }

    private fun createGroupView(parent: ViewGroup): ViewGroup =
        LayoutInflater.from(contentView.context)
            .inflate(R.layout.settings_menu_group, parent, false) as ViewGroup

    sealed class Event : ViewDelegateEvent {
        object OnDismissClicked : Event()
        data class DestinationClicked(val destination: SettingsMenuItem) : Event()
    }

    class Factory @Inject constructor() {
        fun create(inflater: LayoutInflater, container: ViewGroup?): SettingsMenuViewDelegate {
            val view = inflater.inflate(R.layout.settings_menu_layout, container, false)
            return SettingsMenuViewDelegate(view)
        }
    }
}
