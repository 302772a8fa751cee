/*
 * Adapter item for a Nested catalog entry that shows the entry's name in a row and, on click,
 * pushes MenuDropdownClick with the entry through the shared dispatcher. This item does not draw
 * the entry's children.
 */
package tv.twitch.android.catalog.ui.menu

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import tv.twitch.android.catalog.ui.CatalogDrawerPresenter
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.catalog.R

class CatalogComponentAdapterItem(
    private val model: CatalogItemViewModel.Nested,
    private val eventDispatcher: EventDispatcher<CatalogDrawerPresenter.Event.View>
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.menu_nested_list_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view: View -> CatalogComponentViewHolder(view) }

    class CatalogComponentViewHolder(v: View) : AbstractTwitchRecyclerViewHolder(v) {
        private val container: LinearLayout = v.findViewById(R.id.menu_nested_item_container)
        private val name: TextView = v.findViewById(R.id.menu_nested_item_name)

        init {
            container.setOnClickListener {
                // Looks up the item bound at click time instead of capturing one in init, because
                // the holder is reused across items, and if no item of this class is bound the
                // click is dropped.
                getBindingDataItem(CatalogComponentAdapterItem::class.java)?.also {
                    it.eventDispatcher.pushEvent(CatalogDrawerPresenter.Event.View.MenuDropdownClick(it.model))
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            (item as? CatalogComponentAdapterItem)?.also {
                name.text = it.model.name
            }
        }
    }
}
