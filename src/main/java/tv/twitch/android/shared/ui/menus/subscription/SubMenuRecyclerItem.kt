/*
 * Renders a SubMenuModel as a tappable row and reports taps to the SettingActionListener through
 * onNavClick. The holder registers its click handler once and reads the bound item at tap time, so
 * a recycled holder reports the model it currently shows.
 */
package tv.twitch.android.shared.ui.menus.subscription

import android.view.View
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.ui.menus.MenuItemViewHolder
import tv.twitch.android.shared.ui.menus.R
import tv.twitch.android.shared.ui.menus.SettingActionListener

class SubMenuRecyclerItem(
    private val subMenuModel: SubMenuModel,
    private val settingActionListener: SettingActionListener?
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.sub_menu_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { rootView -> SubMenuViewHolder(rootView) }
    }

    private class SubMenuViewHolder(view: View) : MenuItemViewHolder<SubMenuRecyclerItem>(view) {
        private val auxiliaryText: TextView = view.findViewById(R.id.auxiliary_text)

        init {
            rootView.setOnClickListener {
                // This is null when nothing is bound, and then the tap does nothing; a null
                // listener also drops the tap.
                val item = getBindingDataItem(SubMenuRecyclerItem::class.java)
                item?.let {
                    item.settingActionListener?.onNavClick(item.subMenuModel)
                }
            }
        }

        override fun onBindMenuItem(data: SubMenuRecyclerItem) {
            val subMenuModel = data.subMenuModel

            // This runs after the setOnClickListener call in init, which marks the view clickable,
            // so a disabled model turns clicks back off on every bind.
            rootView.isClickable = subMenuModel.isEnabled

            setTitleAndDescriptionForModel(subMenuModel)
            auxiliaryText.text = subMenuModel.auxiliaryText
            // Only null hides the text; an empty string still counts as present and stays visible.
            auxiliaryText.visibilityForBoolean(subMenuModel.auxiliaryText != null)
        }

        override fun getItemTypeClass(): Class<SubMenuRecyclerItem> {
            return SubMenuRecyclerItem::class.java
        }
    }
}
