/*
 * Hosts the creator-mode home loading screen, wiring a presenter, a menu helper and an optional
 * bottom-navigation host from Dagger into the fragment lifecycle. onCreate registers the presenter
 * for lifecycle events. onCreateView inflates the binding, wraps it in a view delegate and
 * attaches that delegate to the presenter. All options-menu callbacks go to the menu helper, and
 * the bottom navigation is shown on resume and hidden on pause. The companion object gives the
 * navigation resolver this screen's graph and destination ids and puts the tracking medium and
 * content into the argument bundle.
 */
package tv.twitch.android.shared.creator.home.homeloading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.routing.routers.menu.CreatorModeMenuHelper
import tv.twitch.android.shared.creator.home.R
import tv.twitch.android.shared.creator.home.databinding.CreatorHomeLoadingFragmentBinding

class CreatorHomeLoadingFragment : TwitchDaggerFragment(), DestinationProvider {

    /**
     * Nullable, so the show and hide calls in onResume and onPause do nothing when no
     * bottom-navigation host is injected.
     */
    @Inject
    @JvmField
    var hasBottomNavigation: HasBottomNavigation? = null

    @Inject
    lateinit var presenter: CreatorHomeLoadingPresenter

    @Inject
    lateinit var menuHelper: CreatorModeMenuHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu below would not be called,
        // and the menu helper would never add its items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = CreatorHomeLoadingFragmentBinding.inflate(inflater)
        // A fresh delegate is built on every view creation and attached to the same presenter,
        // which then hands its container to the home sub-presenters.
        val viewDelegate = CreatorHomeLoadingViewDelegate(binding)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(tv.twitch.android.core.strings.R.string.nav_title_creator_mode)
        hasBottomNavigation?.showBottomNavigation()
    }

    override fun onPause() {
        super.onPause()
        hasBottomNavigation?.hideBottomNavigation()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuHelper.inflate(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menuHelper.onPrepareMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = menuHelper.onOptionsItemSelected(item)

    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.CreatorHome> {
        override fun getNavGraphId(): Int? = R.navigation.creator_home_navigation
        override fun getDestinationId(): Int = R.id.creator_bottom_nav_home
        // The keys "medium" and "content" must match the ones read by provideMediumName and
        // provideContentName in the module, which return an empty string when a key is absent.
        override fun createBundle(destination: NavigationDestination.CreatorHome) = Bundle().apply {
            putString("medium", destination.trackingMedium)
            putString("content", destination.trackingContent)
        }
    }

    override fun getDestination() = Destinations.CreatorMode
}
