/*
 * Binds an InfoMenuModel to the info_menu_recycler_item layout in a recycler list. The item
 * supplies the layout id and a generator. Each holder finds its auxiliary text and icon views
 * once, and onBindMenuItem applies the model's optional fields, using resource colours when a
 * colour is null. Every field is set on each bind, so a recycled row keeps nothing from the item
 * it showed before.
 */
package tv.twitch.android.shared.ui.menus.infomenu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.ui.menus.MenuItemViewHolder
import tv.twitch.android.shared.ui.menus.R

/**
 * RecyclerItem which represents a title and description pair used in an InfoMenu.  This item supports
 * auxiliary text and an optional icon.
 */
class InfoMenuRecyclerItem(private val model: InfoMenuModel) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int {
        return R.layout.info_menu_recycler_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> InfoMenuViewHolder(itemView) }
    }

    private class InfoMenuViewHolder(itemView: View) : MenuItemViewHolder<InfoMenuRecyclerItem>(itemView) {
        private val auxiliaryText: TextView = itemView.findViewById(R.id.auxiliary_text)
        private val icon: ImageView = itemView.findViewById(R.id.icon)

        init {
            // This listener is set once per holder and looks up the bound item on each click, so a
            // recycled holder forwards to its current model. With no bound item or no listener,
            // the click does nothing.
            rootView.setOnClickListener { v ->
                getBindingDataItem(InfoMenuRecyclerItem::class.java)?.model?.clickListener?.onClick(v)
            }
        }

        override fun onBindMenuItem(item: InfoMenuRecyclerItem) {
            val model = item.model
            setTitleAndDescriptionForModel(model)

            if (model.infoText != null) {
                auxiliaryText.visibility = View.VISIBLE
                auxiliaryText.text = model.infoText
                // A null textColor falls back to the text_alt colour resource.
                auxiliaryText.setTextColor(model.textColor
                    ?: ContextCompat.getColor(itemView.context, tv.twitch.android.core.resources.R.color.text_alt))
            } else {
                // Hiding the view here clears text shown by a previous bind in a recycled row.
                auxiliaryText.visibility = View.GONE
            }

            icon.setImageDrawable(model.icon)
            icon.visibilityForBoolean(model.icon != null)

            // Rows without a listener are made non-clickable, so taps on them are not treated as
            // clicks.
            rootView.isClickable = model.clickListener != null

            // A background is always set, transparent by default, so a recycled row never keeps
            // another model's colour.
            rootView.setBackgroundColor(model.backgroundColor
                    ?: ContextCompat.getColor(itemView.context, tv.twitch.android.core.ui.kit.resources.R.color.transparent))
        }

        override fun getItemTypeClass(): Class<InfoMenuRecyclerItem> {
            return InfoMenuRecyclerItem::class.java
        }
    }
}
