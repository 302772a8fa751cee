/*
 * Defines the two kinds of menu entry that the binder turns into recycler items: entries that
 * produce exactly one item and entries that expand into several. Each kind exposes an internal
 * conversion method that forwards to a protected abstract one. Subclasses supply the item
 * building, while only code in this module calls it. The shared constructor fields hold display
 * text, an icon, a click handler and an optional top margin resource.
 */
package tv.twitch.android.shared.ui.menus.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.shared.ui.menus.SettingActionListener

/**
 * Sealed, so a when over MenuModel in this module only needs to cover the two nested kinds.
 */
sealed class MenuModel(
    val primaryText: CharSequence?,
    val secondaryText: CharSequence?,
    val auxiliaryText: String?,
    val icon: Drawable?,
    val clickListener: View.OnClickListener?,
    @DimenRes val topMarginDimenRes: Int?
) {
    abstract class SingleItemModel(
        primaryText: CharSequence?,
        secondaryText: CharSequence? = null,
        auxiliaryText: String? = null,
        icon: Drawable? = null,
        clickListener: View.OnClickListener? = null,
        @DimenRes topMarginDimenRes: Int? = null
    ) : MenuModel(primaryText, secondaryText, auxiliaryText, icon, clickListener, topMarginDimenRes) {
        internal fun toAdapterItem(
            context: Context,
            listener: SettingActionListener?,
            visibilityProvider: VisibilityProvider?
        ): RecyclerAdapterItem {
            return toRecyclerAdapterItem(context, listener, visibilityProvider)
        }

        protected abstract fun toRecyclerAdapterItem(
            context: Context,
            listener: SettingActionListener?,
            visibilityProvider: VisibilityProvider?
        ): RecyclerAdapterItem
    }

    /**
     * Every shared field is null here; the items built by subclasses carry the content.
     */
    abstract class MultipleItemsModel protected constructor() : MenuModel(null, null, null, null, null, null) {
        internal fun toAdapterItems(
            context: Context,
            listener: SettingActionListener?,
            visibilityProvider: VisibilityProvider?
        ): Iterable<RecyclerAdapterItem> {
            return toRecyclerAdapterItems(context, listener, visibilityProvider)
        }

        protected abstract fun toRecyclerAdapterItems(
            context: Context,
            listener: SettingActionListener?,
            visibilityProvider: VisibilityProvider?
        ): Iterable<RecyclerAdapterItem>
    }
}
