/*
 * Declares the options menu hooks for viewer mode: inflating the menu, preparing it and handling a
 * selected item.
 */
package tv.twitch.android.routing.routers.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

interface ViewerModeMenuHelper {
    fun onOptionsItemSelected(item: MenuItem): Boolean

    fun inflate(menu: Menu, inflater: MenuInflater)

    fun onPrepareMenu(menu: Menu)
}
