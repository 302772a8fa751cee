/*
 * Holds the data for one info menu row. Title, description, icon and click listener go to the
 * SingleItemModel base, with null as its third argument, while infoText, textColor and
 * backgroundColor stay here for the view holder. toRecyclerAdapterItem wraps this model in an
 * InfoMenuRecyclerItem and ignores the context, action listener and visibility provider.
 */
package tv.twitch.android.shared.ui.menus.infomenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.core.MenuModel

class InfoMenuModel(
    title: String?,
    description: CharSequence? = null,
    val infoText: String? = null,
    @ColorInt val textColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    icon: Drawable? = null,
    clickListener: View.OnClickListener? = null
) : MenuModel.SingleItemModel(title, description, null, icon, clickListener) {
    override fun toRecyclerAdapterItem(
        context: Context,
        actionListener: SettingActionListener?,
        visibilityProvider: VisibilityProvider?
    ): InfoMenuRecyclerItem =
        InfoMenuRecyclerItem(this)
}
