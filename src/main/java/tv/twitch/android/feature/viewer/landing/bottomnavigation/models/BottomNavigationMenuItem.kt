/*
 * One tab's data: its icon, an optional badge (null when none), the destination it opens and its
 * tracking label.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation.models

import tv.twitch.android.navigator.NavigationDestination

data class BottomNavigationMenuItem(
    val icon: BottomNavigationMenuItemIcon,
    val badgeData: BadgeData?,
    val destination: NavigationDestination,
    val trackingString: String,
)
