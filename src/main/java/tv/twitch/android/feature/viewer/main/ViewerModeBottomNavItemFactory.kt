/*
 * Builds the ordered list of viewer mode bottom navigation tabs. The feed tab's position depends
 * on the discovery feed experiment: it comes first when it is the default, after Following when it
 * is only enabled, and is left out otherwise. Search appears only for logged-in users, and
 * listOfNotNull drops every absent entry.
 */
package tv.twitch.android.feature.viewer.main

import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationItem

class ViewerModeBottomNavItemFactory @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment
) {

    fun createBottomNavItems(): List<BottomNavigationItem> {
        // Worked cases: with the feed as default and a logged-in user the order is Feed,
        // Following, Discover, Browse, Search. With the feed enabled but not default it is
        // Following, Feed, Discover, Browse, Search. With neither flag and a logged-out user it is
        // Following, Discover, Browse. The feed item is built for both slots before takeIf decides
        // whether to keep it.
        return listOfNotNull(
            createFeedBottomNavItem().takeIf { discoveryFeedExperiment.isFeedTabDefault() },
            createFollowingBottomNavItem(),
            createFeedBottomNavItem().takeIf {
                // The negated default check keeps the two feed slots exclusive, so the feed tab
                // appears at most once even when both flags are true.
                discoveryFeedExperiment.isFeedTabEnabled() && !discoveryFeedExperiment.isFeedTabDefault()
            },
            createDiscoverBottomNavItem(),
            createBrowseBottomNavItem(),
            createSearchBottomNavItem()
        )
    }

    private fun createFollowingBottomNavItem(): BottomNavigationItem {
        return BottomNavigationItem(
            destination = BottomNavigationDestination.FOLLOWING,
            titleRes = R.string.nav_title_following,
            drawableRes = tv.twitch.android.core.resources.R.drawable.ic_navigation_following_selector
        )
    }

    private fun createDiscoverBottomNavItem(): BottomNavigationItem {
        return BottomNavigationItem(
            destination = BottomNavigationDestination.DISCOVER,
            titleRes = R.string.discover_tab_title,
            drawableRes = tv.twitch.android.core.resources.R.drawable.ic_navigation_discover_selector
        )
    }

    private fun createFeedBottomNavItem(): BottomNavigationItem {
        return BottomNavigationItem(
            destination = BottomNavigationDestination.DISCOVERY_FEED,
            titleRes = R.string.feed_navigation_title,
            drawableRes = tv.twitch.android.core.resources.R.drawable.ic_collections_selector
        )
    }

    private fun createBrowseBottomNavItem(): BottomNavigationItem {
        return BottomNavigationItem(
            destination = BottomNavigationDestination.BROWSE,
            titleRes = R.string.nav_title_browse,
            drawableRes = tv.twitch.android.core.resources.R.drawable.ic_navigation_browse_selector
        )
    }

    /**
     * Login state is read on each createBottomNavItems call, so rebuilding the list after a login
     * or logout adds or removes the Search tab.
     */
    private fun createSearchBottomNavItem(): BottomNavigationItem? {
        return if (accountManager.isLoggedIn()) {
            BottomNavigationItem(
                destination = BottomNavigationDestination.SEARCH,
                titleRes = R.string.nav_title_search,
                drawableRes = tv.twitch.android.core.resources.R.drawable.ic_search
            )
        } else null
    }
}
