/*
 * Holds the bottom bar's menu, its items keyed by menu item id, the theme and the starting item,
 * and turns that starting item into its navigation destination.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation.models

import androidx.annotation.IdRes
import tv.twitch.android.app.core.AppTheme
import tv.twitch.android.navigator.NavigationDestination

data class BottomNavigationUIState(
    @IdRes val menuId: Int,
    @IdRes val initialItemIdSelected: Int,
    val menuItemIdToMenuItemMap: Map<Int, BottomNavigationMenuItem>,
    val theme: AppTheme,
) {
    /**
     * Looks up the initial id in the item map and throws IllegalStateException when it has no
     * entry, so a bad menu setup fails at once.
     */
    fun getInitialNavigationDestination(): NavigationDestination =
        menuItemIdToMenuItemMap[initialItemIdSelected]?.destination ?: throw IllegalStateException(
            "Initial Bottom Navigation Destination for menu id: $initialItemIdSelected does not exist in menuItemIdToMenuItemMap",
        )
}
