/*
 * Hosts the home tab of the discovery feed. The companion tells the navigator which graph and
 * destination to open, and packs a ViewerHome destination into argument keys that the fragment
 * reads back lazily. onCreateView builds a view delegate, sets up its toolbar and attaches it to
 * the presenter, which also receives lifecycle events and explicit onResume/onPause calls. Theming
 * is applied in onStart and removed in onStop, and all inflation goes through the injected context
 * wrapper. The debug toolbar menu is placed on the delegate's toolbar when the following ingress
 * is shown, and the fragment also serves it as an activity menu provider tied to the view
 * lifecycle.
 */
package tv.twitch.android.feature.discovery.feed.tab

import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.navOptions

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.discovery.feed.FeedThemeHelper
import tv.twitch.android.feature.discovery.feed.R
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.shared.ui.elements.util.DebugToolbarMenu
import tv.twitch.android.shared.ui.elements.viewerlanding.FollowingDrawerIngress

/**
 * Acts as a host for the home tab, which holds a number of Discovery Feed sub-tabs.
 */
class DiscoveryFeedHomeFragment : TwitchDaggerFragment(), DestinationProvider, MenuProvider {

    companion object :
        NavigationResolver.NavGraphFragment<NavigationDestination.ViewerHome> {
        override fun getNavGraphId(): Int {
            return R.navigation.discovery_feed_navigation
        }

        override fun getDestinationId(): Int {
            return R.id.viewer_bottom_nav_home
        }

        /**
         * The keys written here must match the lazy reads below; "ShowAllTabs" is always true on
         * this path, and "discoveryFeedLocation" is not read in this class.
         */
        override fun createBundle(destination: NavigationDestination.ViewerHome): Bundle {
            return bundleOf(
                "discoveryFeedLocation" to destination.location,
                "IsViewingFirefly" to destination.isViewingFirefly,
                "ShowAllTabs" to true,
                "ShowStoriesShelf" to destination.showStoriesShelf,
                "ShowFollowingIngress" to destination.showFollowingIngress
            )
        }

        /**
         * Combining launchSingleTop with popUpTo the home destination keeps a single home entry on
         * the back stack, and restoreState brings back its saved state when the user returns to
         * it.
         */
        override fun navOptions(destination: NavigationDestination.ViewerHome): NavOptions {
            return navOptions {
                launchSingleTop = true
                restoreState = true
                popUpTo(R.id.viewer_bottom_nav_home)
            }
        }
    }

    @Inject
    @Named
    lateinit var contextWrapper: ContextWrapper

    @Inject
    lateinit var presenter: DiscoveryFeedHomePresenter

    @JvmField
    @Inject
    var hasCollapsibleActionBar: HasCollapsibleActionBar? = null

    @Inject
    lateinit var feedThemeHelper: FeedThemeHelper

    @Inject
    lateinit var followingDrawerIngress: Provider<FollowingDrawerIngress>

    @Inject
    lateinit var debugToolbarMenu: DebugToolbarMenu

    /**
     * Each flag is read once, on first access; if the arguments are null or the key is missing,
     * the flag is false.
     */
    val isViewingFirefly by lazy { arguments?.getBoolean("IsViewingFirefly") ?: false }

    val showAllTabs by lazy { arguments?.getBoolean("ShowAllTabs") ?: false }

    val showStoriesShelf by lazy { arguments?.getBoolean("ShowStoriesShelf") ?: false }

    val showFollowingIngress by lazy { arguments?.getBoolean("ShowFollowingIngress") ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the presenter here gives it lifecycle callbacks in addition to the explicit
        // onResume and onPause calls below.
        registerForLifecycleEvents(presenter)
    }

    override fun getDestination(): Destinations = Destinations.DiscoveryFeed

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // This runs on every resume, so the title stays hidden each time the tab becomes visible;
        // if no collapsible action bar was injected, this step is skipped.
        hasCollapsibleActionBar?.disableCollapsibleActionBarTitle()
        removePageTitle()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater passed here comes from onGetLayoutInflater, so the delegate's views are
        // built against the context wrapper.
        val delegate = DiscoveryFeedHomeViewDelegate(inflater.context).apply {
            setUpToolbar(showFollowingIngress, followingDrawerIngress)
        }
        trySetUpDebugMenu(delegate)
        // The presenter is attached before the view is returned, so it is bound by the time
        // onViewCreated runs.
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is shown only while the view lifecycle is at least RESUMED, and it is
        // removed automatically when that lifecycle is destroyed.
        activity?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onStart() {
        super.onStart()
        // Theming is paired with the teardown in onStop on the same activity, so each start has a
        // matching stop.
        feedThemeHelper.setupTheming(requireActivity())
    }

    private fun trySetUpDebugMenu(delegate: DiscoveryFeedHomeViewDelegate) {
        // The debug menu is gated by the following-ingress flag rather than by a separate debug
        // setting.
        if (showFollowingIngress) {
            debugToolbarMenu.inflateMenu(delegate.appBarView.toolbar)
        }
    }

    override fun onStop() {
        super.onStop()
        feedThemeHelper.teardownTheming(requireActivity())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Cloning the inflater with the wrapper gives every view this fragment inflates the
        // wrapper as its context.
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextWrapper)
        return layoutInflater
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        debugToolbarMenu.onInflateMenu(menu, menuInflater)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns whether the debug menu handled the item; false lets other providers handle it.
        return debugToolbarMenu.onMenuItemSelected(menuItem)
    }
}
