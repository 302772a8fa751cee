/*
 * Callers look up a menu item by its Item key; findItem returns a nullable MenuItem, and the no-op
 * provider always returns null and hides nothing.
 */
package tv.twitch.android.provider.primary.fragment.activity

import android.view.Menu
import android.view.MenuItem

/**
 * Finds the items of the primary activity's toolbar menu.
 */
interface PrimaryFragmentActivityMenuItemProvider {
    enum class Item {
        NotificationMenuItem,
        Social,
        Search,
        ChromecastMediaRoute,
        Stream,
        Settings,
        EditStreamInfo,
        Drops,
        Turbo
    }

    fun findItem(menu: Menu, item: Item): MenuItem?

    fun hideAll(menu: Menu)
}
