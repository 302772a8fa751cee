/*
 * Describes a single menu entry that leads to a sub menu. It carries its texts, an optional
 * destination and an enabled flag, and turns itself into a SubMenuRecyclerItem for display.
 */
package tv.twitch.android.shared.ui.menus.subscription

import android.content.Context
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.core.MenuModel

class SubMenuModel(
    primaryText: String,
    auxiliaryText: CharSequence? = null,
    subtext: String? = null,
    val destination: SettingsDestination? = null,
    val isEnabled: Boolean = true
) : MenuModel.SingleItemModel(primaryText, auxiliaryText, subtext) {

    /**
     * Context and visibilityProvider are ignored here; only this model and the listener reach the
     * item.
     */
    override fun toRecyclerAdapterItem(
        context: Context,
        listener: SettingActionListener?,
        visibilityProvider: VisibilityProvider?
    ): SubMenuRecyclerItem {
        return SubMenuRecyclerItem(this, listener)
    }
}
