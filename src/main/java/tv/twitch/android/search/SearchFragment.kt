/*
 * Search screen fragment that ties its injected search and toolbar presenters to its lifecycle and
 * attaches both to a fresh SearchViewDelegate each time its view is created. The bottom navigation
 * is hidden while the view exists and shown again when the view is destroyed. While resumed, it
 * acts as a menu provider that hides several of the activity's menu items, and it reports Search
 * as its routing destination.
 */
package tv.twitch.android.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import javax.inject.Inject
import tv.twitch.android.core.activities.HasBottomNavigation
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.search.toolbar.SearchToolbarPresenter

class SearchFragment : TwitchDaggerFragment(), MenuProvider, DestinationProvider {
    @Inject lateinit var presenter: SearchPresenter
    @Inject lateinit var toolbarPresenter: SearchToolbarPresenter
    /**
     * Nullable, so a host without bottom navigation skips both the hide and the show calls.
     */
    @Inject @JvmField var hasBottomNavigation: HasBottomNavigation? = null
    @Inject lateinit var menuItemProvider: PrimaryFragmentActivityMenuItemProvider

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, not once per view, so they survive view
        // recreation.
        registerForLifecycleEvents(presenter)
        registerForLifecycleEvents(toolbarPresenter)
    }

    override fun onDestroyView() {
        // Mirrors the hide in onCreateView and runs before super tears the view down.
        hasBottomNavigation?.showBottomNavigation()
            super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hasBottomNavigation?.hideBottomNavigation()
        // A new delegate is built for every view, and both presenters are re-attached to it.
        val viewDelegate = SearchViewDelegate(inflater.context)
        presenter.attach(viewDelegate)
        // The toolbar presenter drives only the search input part of the same delegate.
        toolbarPresenter.attach(viewDelegate.searchInputViewDelegate)
        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Next, the fragment registers as a menu provider tied to viewLifecycleOwner at RESUMED,
        // so the items stay hidden only while resumed and the provider goes away with the view; an
        // activity that is not a MenuHost gets none.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? MenuHost)?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // findItem may return null, in which case that item is left alone.
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Social)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Search)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.ChromecastMediaRoute)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Stream)?.isVisible = false
        menuItemProvider.findItem(menu, PrimaryFragmentActivityMenuItemProvider.Item.Turbo)?.isVisible = false
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false leaves every selection to the other menu handlers.
        return false
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on each resume.
        setEmptyPageTitle()
    }

    override fun getDestination(): Destinations {
        return Destinations.Search
    }
}
