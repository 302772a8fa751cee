package tv.twitch.android.shared.ui.elements.util

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/**
 * The debug entries of a screen's toolbar menu.
 */
interface DebugToolbarMenu {
    fun onInflateMenu(menu: Menu, inflater: MenuInflater)

    fun inflateMenu(toolbar: Toolbar)

    fun onMenuItemSelected(item: MenuItem): Boolean
}
