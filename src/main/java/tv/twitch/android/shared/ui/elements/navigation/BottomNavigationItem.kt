/*
 * Describes one bottom navigation tab and converts it to the library's AHBottomNavigationItem for
 * display.
 */
package tv.twitch.android.shared.ui.elements.navigation

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem

import tv.twitch.android.core.ui.kit.resources.R

data class BottomNavigationItem(
    val destination: BottomNavigationDestination,
    @StringRes val titleRes: Int,
    @DrawableRes val drawableRes: Int,
    @ColorRes val itemColor: Int = R.color.twitch_purple_7,
    val badge: BottomNavigationItemBadge? = null
) {
    /**
     * Only title, icon and color are passed on; destination and badge are not part of the
     * converted item.
     */
    fun toAHBottomNavigationItem() = AHBottomNavigationItem(
        titleRes,
        drawableRes,
        itemColor
    )
}
