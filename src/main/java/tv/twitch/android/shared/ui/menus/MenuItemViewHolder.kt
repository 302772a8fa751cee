/*
 * Base holder for menu rows that finds a shared root, title and description view by ID and binds
 * only items of the class a subclass declares. onBindDataItem converts the generic item with to()
 * and passes the result to onBindMenuItem, where subclasses can call
 * setTitleAndDescriptionForModel to fill the shared text views.
 */
package tv.twitch.android.shared.ui.menus

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.shared.ui.menus.core.MenuModel

/**
 * Abstract ViewHolder for menu items. Components that display menu items
 * will need to extend this and add their UI specific logic here.
 */
abstract class MenuItemViewHolder<T : RecyclerAdapterItem>(view: View) : AbstractTwitchRecyclerViewHolder(view) {

    abstract fun getItemTypeClass(): Class<T>
    abstract fun onBindMenuItem(item: T)

    protected val rootView: View = view.findViewById(R.id.menu_item_root_view)
    protected val titleTextView: TextView = view.findViewById(R.id.menu_item_title)
    private val descriptionTextView: TextView = view.findViewById(R.id.menu_item_description)

    /**
     * Each text view is shown only when its text is non-null; the movement method lets links in
     * the description respond to taps.
     */
    protected fun setTitleAndDescriptionForModel(settingModel: MenuModel) {
        titleTextView.text = settingModel.primaryText
        titleTextView.visibilityForBoolean(settingModel.primaryText != null)
        descriptionTextView.text = settingModel.secondaryText
        descriptionTextView.visibilityForBoolean(settingModel.secondaryText != null)
        descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
            // When to() yields null, onBindMenuItem is not called and the row keeps its previous
            // content.
            item.to(getItemTypeClass())?.let {
                onBindMenuItem(it)
            }

    }

}
