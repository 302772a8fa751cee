package tv.twitch.android.provider.primary.fragment.activity

import android.view.Menu
import android.view.MenuItem

/**
 * The menu item provider of an activity without the primary toolbar menu: it finds no item.
 */
class NoOpPrimaryFragmentActivityMenuItemProvider : PrimaryFragmentActivityMenuItemProvider {
    override fun findItem(menu: Menu, item: PrimaryFragmentActivityMenuItemProvider.Item): MenuItem? = null

    override fun hideAll(menu: Menu) {
    }
}
