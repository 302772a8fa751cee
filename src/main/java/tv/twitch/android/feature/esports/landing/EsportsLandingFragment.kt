/*
 * Hosts the esports landing screen. Its injected presenter drives the content, and its injected
 * menu helper handles the options menu. In onCreate the presenter is registered for lifecycle
 * events; each onCreateView then builds a new view delegate and attaches it to the presenter, and
 * onResume sets the title. Scroll-to-top requests from the tab host go to the presenter, and
 * Destinations.Esports identifies this screen for routing.
 */
package tv.twitch.android.feature.esports.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.ScrollableTab
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper

class EsportsLandingFragment : TwitchDaggerFragment(), ScrollableTab, DestinationProvider {

    companion object

    @Inject
    lateinit var menuHelper: ViewerModeMenuHelper

    @Inject
    lateinit var presenter: EsportsLandingPresenter

    override fun getDestination(): Destinations = Destinations.Esports

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is registered in onCreate, before any view exists, so it receives
        // lifecycle events from the start.
        registerForLifecycleEvents(presenter)
        // Without this call the menu callbacks below are never invoked, and the helper's items
        // would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new delegate is built on every onCreateView, so a recreated view is attached again
        // instead of reusing a detached one.
        val esportsViewDelegate = EsportsLandingViewDelegate(inflater.context, container, R.id.esports_directory_gridview)
        presenter.attachViewDelegate(esportsViewDelegate)
        return esportsViewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is restored when the user returns to this screen.
        setPageTitle(StringsR.string.nav_title_esports)
    }

    override fun scrollToTop() {
        presenter.scrollToTop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuHelper.inflate(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menuHelper.onPrepareMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The helper's result is returned as is; the base implementation is not consulted.
        return menuHelper.onOptionsItemSelected(item)
    }
}
