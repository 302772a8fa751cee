/*
 * Shows the drops pager as a navigation destination with its own toolbar and tab layout inside its
 * layout, rather than using the activity's tab layout. After inflation it builds the shared pager
 * view delegate and attaches the same presenter type that DropsPagerFragment uses. The companion
 * object gives the navigation resolver this screen's graph, destination id and navigation options.
 */
package tv.twitch.android.feature.drops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

class ViewerLandingDropsPagerFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: DropsPagerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.viewer_landing_inventory, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Here the tabs come from this fragment's own layout rather than from the host activity.
        val tabLayout = view.findViewById<TabLayout>(tv.twitch.android.shared.ui.elements.R.id.sliding_tabs)
        val toolbar = view.findViewById<View>(R.id.inventory_view_pager_toolbar) as Toolbar
        val viewDelegate = DropsPagerViewDelegate(view, tabLayout)
        presenter.attach(viewDelegate)
        toolbar.setNavigationOnClickListener {
            // The toolbar's navigation button leaves this screen by popping the parent fragment
            // manager's back stack.
            parentFragmentManager.popBackStack()
        }
    }

    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.DropsPager> {
        override fun getNavGraphId(): Int? =
            R.navigation.drops_navigation

        override fun getDestinationId(): Int =
            R.id.drops_pager_fragment

        override fun navOptions(destination: NavigationDestination.DropsPager): NavOptions = navOptions {
            // Navigating here first pops back to and including any existing drops pager entry, so
            // repeated navigation leaves a single one on the back stack.
            popUpTo(R.id.drops_pager_fragment) { inclusive = true }
        }
    }
}
