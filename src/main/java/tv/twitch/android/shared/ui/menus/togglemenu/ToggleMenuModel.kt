/*
 * Holds a settings switch row's data and turns it into its recycler item. The parent
 * SingleItemModel receives the texts, icon and top margin, but null as its click listener.
 * Toggling is reported through the SettingActionListener that the recycler item receives.
 */
package tv.twitch.android.shared.ui.menus.togglemenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController.SettingsPreference
import tv.twitch.android.shared.ui.menus.core.MenuModel

/**
 * A settings row with a switch: [toggleState] is whether it is on, [isEnabled] whether it can be
 * switched; [settingsPref] or [eventName] names what it changes.
 */
class ToggleMenuModel(
    primaryText: CharSequence?,
    secondaryText: CharSequence? = null,
    auxiliaryText: String? = null,
    val toggleState: Boolean = false,
    val isEnabled: Boolean = true,
    val settingsPref: SettingsPreference? = null,
    val eventName: String? = null,
    icon: Drawable? = null,
    @DimenRes topMarginDimenRes: Int? = null,
    val includeBackground: Boolean = true,
    val pillText: String? = null,
    @ColorInt val pillColor: Int? = null,
    @ColorInt val pillTextColor: Int? = null,
    val titleClickListener: View.OnClickListener? = null
) : MenuModel.SingleItemModel(primaryText, secondaryText, auxiliaryText, icon, null, topMarginDimenRes) {

    /**
     * The context and visibility provider are ignored here. The item is built only from this model
     * and the listener, which may be null.
     */
    override fun toRecyclerAdapterItem(
        context: Context,
        listener: SettingActionListener?,
        visibilityProvider: VisibilityProvider?
    ): ToggleMenuRecyclerItem = ToggleMenuRecyclerItem(this, listener)
}
