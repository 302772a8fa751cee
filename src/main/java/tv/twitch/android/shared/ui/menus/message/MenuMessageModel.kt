/*
 * Describes a single menu entry that shows a message, with its gravity, an optional style resource
 * and an optional click listener. It builds its recycler item by handing itself to
 * MessageRecyclerItem.
 */
package tv.twitch.android.shared.ui.menus.message

import android.content.Context
import android.view.Gravity
import android.view.View
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.core.MenuModel

class MenuMessageModel(
    primaryText: CharSequence,
    val gravity: Int = Gravity.CENTER,
    val styleResId: Int? = null,
    val textClickListener: View.OnClickListener? = null
) : MenuModel.SingleItemModel(primaryText) {
    override fun toRecyclerAdapterItem(
        context: Context,
        listener: SettingActionListener?,
        visibilityProvider: VisibilityProvider?
    ): MessageRecyclerItem {
        return MessageRecyclerItem(context, this)
    }
}
