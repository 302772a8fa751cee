/*
 * Resolves the abstract menu item kinds to resource IDs in the main activity's options menu and
 * looks them up in a given Menu. findItem returns null for any kind whose ID is not in that menu.
 * hideAll sends every Item value through findItem, so kinds absent from the inflated menu are
 * skipped.
 */
package tv.twitch.android.feature.viewer.main

import android.view.Menu
import android.view.MenuItem
import javax.inject.Inject
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.ChromecastMediaRoute
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.Drops
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.EditStreamInfo
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.NotificationMenuItem
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.Search
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.Settings
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.Social
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.Stream
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider.Item.Turbo

class MainActivityMenuItemProvider @Inject constructor() : PrimaryFragmentActivityMenuItemProvider {


    override fun findItem(
        menu: Menu,
        item: PrimaryFragmentActivityMenuItemProvider.Item
    ): MenuItem? {
        // The when has no else branch, so it must cover every Item value, and a new Item kind will
        // not compile until it gets a resource ID here.
        val menuItemResId: Int = when (item) {
            NotificationMenuItem -> R.id.notification_menu_item
            Social -> R.id.action_social
            Search -> R.id.action_search
            ChromecastMediaRoute -> R.id.media_route_menu_item
            Stream -> R.id.action_broadcast
            Settings -> R.id.app_settings
            EditStreamInfo -> R.id.manage_stream
            Drops -> R.id.menu_info_drops
            Turbo -> R.id.action_turbo
        }
        // Menu.findItem returns null when the ID is not in this menu instance, and the return type
        // passes that null on to the caller.
        return menu.findItem(menuItemResId)
    }

    override fun hideAll(menu: Menu) {
        // Hides only the menu items reachable through an Item mapping; other entries in the menu
        // keep their visibility.
        PrimaryFragmentActivityMenuItemProvider.Item.values().forEach {
            findItem(menu, it)?.let { item -> item.isVisible = false }
        }
    }
}
