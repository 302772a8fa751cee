/*
 * Hosts the creator analytics stream summary screen. It builds the view delegate and attaches the
 * injected presenter to it, and it adds the injected menu presenter to the activity's menu for the
 * current view. The companion tells the navigator which graph and destination this screen uses and
 * how to navigate to it.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider

class CreatorAnalyticsStreamSummaryFragment :
    TwitchDaggerFragment(),
    DestinationProvider {

    @Inject
    lateinit var menuPresenter: CreatorAnalyticsStreamSummaryMenuPresenter
    @Inject
    lateinit var presenter: CreatorAnalyticsStreamSummaryPresenter

    override fun getDestination(): Destinations = Destinations.CreatorAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done once per fragment in onCreate, not per view, because onCreateView can run again
        // after the view is destroyed.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = CreatorAnalyticsStreamSummaryViewDelegate(
            layoutInflater,
            container
        )
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
    /**
     * Tied to viewLifecycleOwner at RESUMED, so the menu entries are present only while the view
     * is resumed; the as? cast skips this when the activity is not a MenuHost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as? MenuHost)?.addMenuProvider(menuPresenter, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(StringsR.string.nav_title_creator_analytics)
    }

    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.CreatorAnalyticsStreamSummary> {
        override fun getNavGraphId(): Int? = R.navigation.creator_analytics_navigation
        override fun getDestinationId(): Int = R.id.creator_bottom_nav_analytics

        /**
         * Single top, state restore and popping up to the analytics tab keep one copy of this
         * destination on the back stack and bring back its saved state on return.
         */
        override fun navOptions(destination: NavigationDestination.CreatorAnalyticsStreamSummary): NavOptions {
            return navOptions {
                launchSingleTop = true
                restoreState = true

                popUpTo(R.id.creator_bottom_nav_analytics)
            }
        }
    }
}
