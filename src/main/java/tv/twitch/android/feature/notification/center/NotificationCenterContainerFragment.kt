/*
 * Shows the notification center screen. It inflates the container layout, passes the view to an
 * injected presenter inside a view delegate, and adjusts the shared activity toolbar and menu
 * while it is shown. The presenter is registered for lifecycle events in onCreate and receives its
 * view in onViewCreated. Settings requests from the toolbar go to the same presenter.
 */
package tv.twitch.android.feature.notification.center

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.notification.center.view.NotificationCenterContainerPresenter
import tv.twitch.android.feature.notification.center.view.NotificationCenterViewDelegate
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.ShowSettingsProvider

class NotificationCenterContainerFragment: TwitchDaggerFragment(), DestinationProvider, ShowSettingsProvider {

    companion object

    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider
    @Inject lateinit var presenter: NotificationCenterContainerPresenter

    /**
     * Turning on the options menu here is what makes the host call onCreateOptionsMenu for this
     * fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(tv.twitch.android.feature.notification.center.R.layout.notification_center_container, container, false)

    /**
     * Each time a view is created, it is wrapped in a new delegate before being handed to the
     * presenter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachViewDelegate(NotificationCenterViewDelegate(view))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        getHasCustomizableHeader()?.resetCustomHeaderContainer()
        setPageTitle(R.string.notifications)
        setToolbarMode(FragmentToolbarMode.BACK_BUTTON_ONLY)

        // The items come from the shared activity menu, and each lookup is null-safe, so an item
        // the menu lacks is skipped rather than failing. Notification, Social, Search and Turbo
        // are hidden, while Settings stays visible with a title specific to this screen.
        menu.apply {
            with(menuItemProvider) {
                findItem(this@apply, Item.NotificationMenuItem)?.isVisible = false
                findItem(this@apply, Item.Social)?.isVisible = false
                findItem(this@apply, Item.Search)?.isVisible = false
                findItem(this@apply, Item.Turbo)?.isVisible = false
                findItem(this@apply, Item.Settings)?.apply {
                    isVisible = true
                    title = context?.getString(R.string.notification_settings_talkback)
                }
            }
        }

    }

    /**
     * Restores the default toolbar on pause, because the back-button-only mode set while building
     * the menu would otherwise stay in place for the next screen.
     */
    override fun onPause() {
        super.onPause()
        setToolbarMode(FragmentToolbarMode.DEFAULT)
    }

    override fun getDestination(): Destinations {
        return Destinations.NotificationCenter
    }

    /**
     * Called for settings requests; the presenter decides how the notification settings are shown.
     */
    override fun showSettings() {
        presenter.showNotificationSettings()
    }
}
