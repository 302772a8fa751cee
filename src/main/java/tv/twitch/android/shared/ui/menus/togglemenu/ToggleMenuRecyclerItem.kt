/*
 * Turns a ToggleMenuModel into a recycler row with a switch, title, summary, icon and pill. Switch
 * changes go to the optional SettingActionListener and title clicks go to the model's click
 * listener. The view holder sets its listeners once and looks up the currently bound item when one
 * fires, so a recycled holder reports for its latest item. Binding copies the model into the views
 * while an isBinding flag mutes the switch listener.
 */
package tv.twitch.android.shared.ui.menus.togglemenu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import tv.twitch.android.app.core.applyTopMargin
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.ui.menus.MenuItemViewHolder
import tv.twitch.android.shared.ui.menus.R
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.util.StringUtils

class ToggleMenuRecyclerItem(
        private val toggleMenuModel: ToggleMenuModel,
        private val settingActionListener: SettingActionListener?
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.toggle_menu_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
            ViewHolderGenerator { view -> ToggleMenuViewHolder(view) }

    private class ToggleMenuViewHolder(root: View) : MenuItemViewHolder<ToggleMenuRecyclerItem>(root) {
        private val toggle: SwitchCompat = root.findViewById(R.id.toggle)
        private val summary: TextView = root.findViewById(R.id.section_summary)
        private val icon: ImageView = root.findViewById(R.id.icon)
        private val pill: TextView = root.findViewById(R.id.pill)
        /**
         * True only during onBindMenuItem. Without it, setting isChecked while binding would fire
         * the listener and report a toggle the user never made, e.g. when a holder is recycled
         * from a checked item onto an unchecked one.
         */
        private var isBinding = false

        init {
            toggle.setOnCheckedChangeListener { _, isChecked ->
                if (!isBinding) {
                    // Resolves the currently bound item, so the single listener from init uses
                    // that item's model and listener; if no item is bound, nothing is reported.
                    getBindingDataItem(ToggleMenuRecyclerItem::class.java)?.apply {
                        settingActionListener?.onToggleClick(toggleMenuModel, isChecked)
                    }
                }
            }
            titleTextView.setOnClickListener {
                getBindingDataItem(ToggleMenuRecyclerItem::class.java)?.apply {
                    toggleMenuModel?.titleClickListener?.onClick(it)
                }
            }
        }

        override fun onBindMenuItem(item: ToggleMenuRecyclerItem) {
            isBinding = true
            // The finally block clears the flag even if binding throws, so later user toggles are
            // not muted.
            try {
                val model = item.toggleMenuModel
                toggle.isEnabled = model.isEnabled
                toggle.isChecked = model.toggleState
                toggle.contentDescription = model.primaryText

                model.topMarginDimenRes?.let { topMargin ->
                    val size = rootView.resources.getDimensionPixelSize(topMargin)
                    applyTopMargin(rootView, size)
                }

                if (model.settingsPref != null) {
                    // When settingsPref is null, the tag keeps whatever value an earlier bind of
                    // this holder gave it.
                    toggle.tag = model.settingsPref.name
                }

                val auxiliaryText = model.auxiliaryText
                summary.text = auxiliaryText
                visibilityForBoolean(summary, !StringUtils.isEmpty(auxiliaryText))

                setTitleAndDescriptionForModel(model)

                icon.setImageDrawable(model.icon)
                visibilityForBoolean(icon, model.icon != null)

                // The background is only cleared here; when includeBackground is true, the root
                // keeps whatever background it currently has.
                if (!model.includeBackground) {
                    rootView.background = null
                }

                pill.text = model.pillText
                visibilityForBoolean(pill, model.pillText != null)

                model.pillColor?.let { pillColor ->
                    pill.setBackgroundColor(pillColor)
                }

                model.pillTextColor?.let { textColor ->
                    pill.setTextColor(textColor)
                }

                // The title takes clicks and focus only when the model supplies a listener.
                titleTextView.isClickable = model.titleClickListener != null
                titleTextView.isFocusable = model.titleClickListener != null
            } finally {
                isBinding = false
            }
        }

        override fun getItemTypeClass(): Class<ToggleMenuRecyclerItem> = ToggleMenuRecyclerItem::class.java
    }
}
