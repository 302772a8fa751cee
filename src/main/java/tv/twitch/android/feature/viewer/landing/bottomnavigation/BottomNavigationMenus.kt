/*
 * Builds two fixed bottom navigation setups, one for viewers and one for creators. Each is a
 * BottomNavigationUIState holding a menu resource, the id of the tab selected at start, an ordered
 * map from menu item id to that tab's icon, badge, destination and tracking label, and a theme.
 * Both setups have four tabs, start on home, carry no badges and use the system default theme. In
 * the viewer setup the profile tab shows a user image icon, while every creator tab uses a tinted
 * drawable. The item and icon classes hold only vals, so filling in a badge or a profile image URL
 * means building new instances.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation

import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationMenuItem
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationMenuItemIcon
import tv.twitch.android.feature.viewer.landing.bottomnavigation.models.BottomNavigationUIState
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.core.ui.kit.resources.R.drawable as CoreDrawables

/**
 * As a Kotlin object, this is created once, on first access. Both values are built at that point
 * and shared by every reader, so each read returns the same instances.
 */
object BottomNavigationMenus {
    /**
     * defaultMenuItemId is one of the map's keys. mapOf keeps the order written here, and a
     * repeated key would keep only its last entry, so a tab would be dropped. Every badge starts
     * null and the profile icon starts with no image URL. The explore tab is tracked as "browse", not by its id name.
     */
    val viewerBottomNav =
        BottomNavigationUIState(
            menuId = R.menu.viewer_bottom_navigation_items,
            initialItemIdSelected = R.id.viewer_bottom_nav_home,
            menuItemIdToMenuItemMap =
                mapOf(
                        R.id.viewer_bottom_nav_home to
                            BottomNavigationMenuItem(
                                icon =
                                    BottomNavigationMenuItemIcon.TintedIconBottomNav(
                                        R.drawable.bottom_nav_home_icon_selector,
                                    ),
                                badgeData = null,
                                destination =
                                    NavigationDestination.ViewerHome(),
                                trackingString = "home",
                            ),
                        R.id.viewer_bottom_nav_explore to
                            BottomNavigationMenuItem(
                                icon =
                                    BottomNavigationMenuItemIcon.TintedIconBottomNav(
                                        CoreDrawables.search,
                                    ),
                                badgeData = null,
                                destination = NavigationDestination.ViewerExplore(),
                                trackingString = "browse",
                            ),
                        R.id.viewer_bottom_nav_activity to
                            BottomNavigationMenuItem(
                                icon =
                                    BottomNavigationMenuItemIcon.TintedIconBottomNav(
                                        R.drawable.bottom_nav_activity_icon_selector,
                                    ),
                                badgeData = null,
                                destination = NavigationDestination.ViewerActivity,
                                trackingString = "activity",
                            ),
                        R.id.viewer_bottom_nav_profile to
                            BottomNavigationMenuItem(
                                icon = BottomNavigationMenuItemIcon.UserProfileImageBottomNavIcon(profileImageUrl = null),
                                badgeData = null,
                                destination = NavigationDestination.ViewerProfile,
                                trackingString = "profile",
                            ),
                    ),
            theme = AppTheme.SYSTEM_DEFAULT,
        )

    /**
     * Has the same shape as the viewer setup. Its initialItemIdSelected, creator_bottom_nav_home,
     * is one of the four keys, entries keep the written order, and a repeated key would drop a
     * tab. Tracking labels follow the tab ids rather than the destinations. For example, the
     * analytics tab reports "analytics" while opening the stream summary, and the channel tab
     * reports "channel" while opening the creator profile. Creator home reuses the viewer's home
     * icon selector, and the other three tabs use core kit drawables.
     */
    val creatorBottomNav =
        BottomNavigationUIState(
            menuId = R.menu.creator_bottom_navigation_items,
            initialItemIdSelected = R.id.creator_bottom_nav_home,
            menuItemIdToMenuItemMap =
                mapOf(
                        R.id.creator_bottom_nav_home to
                            BottomNavigationMenuItem(
                                icon =
                                    BottomNavigationMenuItemIcon.TintedIconBottomNav(
                                        R.drawable.bottom_nav_home_icon_selector,
                                    ),
                                badgeData = null,
                                destination = NavigationDestination.CreatorHome(),
                                trackingString = "home",
                            ),
                        R.id.creator_bottom_nav_content to
                            BottomNavigationMenuItem(
                                icon =
                                    BottomNavigationMenuItemIcon.TintedIconBottomNav(
                                        CoreDrawables.dashboard,
                                    ),
                                badgeData = null,
                                destination = NavigationDestination.CreatorContent,
                                trackingString = "content",
                            ),
                        R.id.creator_bottom_nav_analytics to
                            BottomNavigationMenuItem(
                                icon =
                                    BottomNavigationMenuItemIcon.TintedIconBottomNav(
                                        CoreDrawables.videos,
                                    ),
                                badgeData = null,
                                destination = NavigationDestination.CreatorAnalyticsStreamSummary,
                                trackingString = "analytics",
                            ),
                        R.id.creator_bottom_nav_channel to
                            BottomNavigationMenuItem(
                                icon =
                                    BottomNavigationMenuItemIcon.TintedIconBottomNav(
                                        CoreDrawables.user,
                                    ),
                                badgeData = null,
                                destination = NavigationDestination.CreatorProfile,
                                trackingString = "channel",
                            ),
                    ),
            theme = AppTheme.SYSTEM_DEFAULT,
        )
}
