/*
 * Callbacks for setting toggles and sub-menu navigation; both default to doing nothing, so
 * subclasses override only what they need.
 */
package tv.twitch.android.shared.ui.menus

import tv.twitch.android.shared.ui.menus.subscription.SubMenuModel
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

open class SettingActionListener {
    open fun onToggleClick(toggleMenuModel : ToggleMenuModel, toggle: Boolean) {}
    open fun onNavClick(subMenuModel : SubMenuModel) {}
}
