/*
 * Declares the menu inflation, preparation and item-selection callbacks a creator mode menu
 * implementation provides.
 */
package tv.twitch.android.routing.routers.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

interface CreatorModeMenuHelper {
    fun inflate(menu: Menu, menuInflater: MenuInflater)

    fun onOptionsItemSelected(menuItem: MenuItem): Boolean

    fun onPrepareMenu(menu: Menu)
}
