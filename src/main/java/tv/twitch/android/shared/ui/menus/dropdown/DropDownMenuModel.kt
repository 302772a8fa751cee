package tv.twitch.android.shared.ui.menus.dropdown

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.core.MenuModel

/**
 * A settings row with a drop down of [arrayAdapter]'s options, [selectedOption] chosen; a header
 * (primary and secondary text) and an action button (auxiliary text and click listener) when given.
 */
class DropDownMenuModel<T>(
    val arrayAdapter: ArrayAdapter<T>,
    val selectedOption: Int,
    primaryText: CharSequence? = null,
    secondaryText: CharSequence? = null,
    auxiliaryText: String? = null,
    clickListener: View.OnClickListener? = null,
    val dropDownMenuItemSelection: DropDownMenuItemSelection<T>? = null
) : MenuModel.SingleItemModel(primaryText, secondaryText, auxiliaryText, null, clickListener) {

    interface DropDownMenuItemSelection<T> {
        fun onDropDownItemSelected(menuModel: DropDownMenuModel<T>, index: Int)
    }

    override fun toRecyclerAdapterItem(
        context: Context,
        listener: SettingActionListener?,
        visibilityProvider: VisibilityProvider?
    ): DropDownMenuRecyclerItem<T> = DropDownMenuRecyclerItem(context, this)
}
