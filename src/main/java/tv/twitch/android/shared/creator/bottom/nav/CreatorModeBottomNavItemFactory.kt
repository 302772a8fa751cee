/*
 * Builds the five Creator Mode bottom navigation entries, each pairing a destination with a title
 * string and an icon resource. createBottomNavItems calls one private builder per entry and
 * returns them in home, content, create, analytics, channel order. Only the analytics entry reads
 * shared state: the bottom navigation preferences decide whether it carries a New badge, and that
 * check runs again on every call, so a rebuilt list reflects the current preference.
 */
package tv.twitch.android.shared.creator.bottom.nav

import javax.inject.Inject
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as ResourcesR
import tv.twitch.android.shared.preferences.BottomNavigationPreferences
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationItem
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationItemBadge

/**
 * This class is responsible for creating the bottom nav items for Creator Mode.
 */
class CreatorModeBottomNavItemFactory @Inject constructor(
    private val bottomNavigationPreferences: BottomNavigationPreferences
) {

    /**
     * Returns a fresh list on each call, in the order the builders are passed below, so reordering
     * these calls reorders the result.
     */
    fun createBottomNavItems(): List<BottomNavigationItem> {
        return listOfNotNull(
            createCreatorHomeBottomNavItem(),
            createCreatorContentBottomNavItem(),
            createCreatorCreateBottomNavItem(),
            createCreatorAnalyticsBottomNavItem(),
            createCreatorChannelBottomNavItem()
        )
    }

    private fun createCreatorHomeBottomNavItem() = BottomNavigationItem(
        destination = BottomNavigationDestination.CREATOR_MODE,
        titleRes = StringsR.string.nav_title_creator_mode,
        drawableRes = ResourcesR.drawable.home
    )

    private fun createCreatorContentBottomNavItem() = BottomNavigationItem(
        destination = BottomNavigationDestination.CREATOR_CONTENT,
        titleRes = StringsR.string.nav_title_creator_content,
        drawableRes = ResourcesR.drawable.videos
    )

    private fun createCreatorCreateBottomNavItem() = BottomNavigationItem(
        destination = BottomNavigationDestination.CREATOR_CREATE,
        titleRes = StringsR.string.nav_title_creator_create,
        drawableRes = ResourcesR.drawable.add_reaction
    )

    private fun createCreatorAnalyticsBottomNavItem() = BottomNavigationItem(
        destination = BottomNavigationDestination.CREATOR_ANALYTICS,
        titleRes = StringsR.string.nav_title_creator_analytics,
        drawableRes = ResourcesR.drawable.dashboard,
        badge = if (!bottomNavigationPreferences.getHasSeenNewInsightsScreen()) {
            BottomNavigationItemBadge.New
        } else {
            null
        }
    )

    private fun createCreatorChannelBottomNavItem() = BottomNavigationItem(
        destination = BottomNavigationDestination.CREATOR_CHANNEL,
        titleRes = StringsR.string.nav_title_creator_channel,
        drawableRes = ResourcesR.drawable.user
    )
}
