/*
 * Hosts the creator content screen as a navigation destination. On creation it registers the
 * fragment presenter for lifecycle events and turns on the options menu. On view creation it
 * inflates the layout, wraps it in a view delegate and attaches the presenter. On resume it resets
 * the collapsible title, toolbar mode and page title. Menu creation and preparation are passed to
 * the injected options menu presenter after the base calls. The companion object gives the
 * navigation resolver this fragment's graph id and destination id, and the options used to reach
 * it.
 */
package tv.twitch.android.feature.creator.content.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navOptions
import javax.inject.Inject
import tv.twitch.android.core.fragments.FragmentToolbarMode
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.creator.content.R
import tv.twitch.android.feature.creator.content.databinding.CreatorContentFragmentBinding
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider

class CreatorContentFragment :
    TwitchDaggerFragment(),
    DestinationProvider {

    @Inject
    lateinit var hasCollapsibleActionBar: HasCollapsibleActionBar

    @Inject
    lateinit var optionsMenuPresenter: CreatorContentOptionsMenuPresenter

    @Inject
    lateinit var presenter: CreatorContentFragmentPresenter

    override fun getDestination(): Destinations = Destinations.CreatorContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before onCreateView attaches a view delegate to the same
        // presenter.
        registerForLifecycleEvents(presenter)
        // Without this, the framework would not call onCreateOptionsMenu or onPrepareOptionsMenu
        // below.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding and view delegate are built each time the view is created, and the
        // presenter is attached before the root view is returned.
        val binding = CreatorContentFragmentBinding.inflate(inflater)
        val viewDelegate = CreatorContentFragmentViewDelegate(binding)
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // These calls are applied on every resume, so coming back to this screen restores the
        // collapsible title, default toolbar mode and page title.
        hasCollapsibleActionBar.enableCollapsibleActionBarTitle()
        setToolbarMode(FragmentToolbarMode.DEFAULT)
        setPageTitle(StringsR.string.nav_title_creator_content)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        optionsMenuPresenter.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        optionsMenuPresenter.onPrepareOptionsMenu(menu)
    }

    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.CreatorContent> {

        override fun getNavGraphId(): Int? = R.navigation.creator_content_navigation
        override fun getDestinationId(): Int = R.id.creator_bottom_nav_content

        override fun navOptions(destination: NavigationDestination.CreatorContent) = navOptions {
            // launchSingleTop avoids stacking a second copy when this destination is already on
            // top; restoreState brings back its saved state; popUpTo this destination id clears
            // the entries above it.
            launchSingleTop = true
            restoreState = true
            popUpTo(getDestinationId())
        }
    }
}
