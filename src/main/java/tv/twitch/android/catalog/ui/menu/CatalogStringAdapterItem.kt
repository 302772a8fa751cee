/*
 * Shows one simple catalog menu entry as a recycler row with the model's name and reports taps to
 * the drawer presenter. The adapter inflates the layout from getViewHolderResId and builds holders
 * through newViewHolderGenerator; each holder sets its click listener once when created, then
 * onBindDataItem fills in the name whenever an item is bound to it.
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

class CatalogStringAdapterItem(
    private val model: CatalogItemViewModel.Simple,
    private val eventDispatcher: EventDispatcher<CatalogDrawerPresenter.Event.View>
) : RecyclerAdapterItem {

    override fun getViewHolderResId(): Int = R.layout.menu_string_list_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator {
        CatalogStringViewHolder(it)
    }

    class CatalogStringViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {

        private val container: LinearLayout = view.findViewById(R.id.menu_string_item_container)
        private val name: TextView = view.findViewById(R.id.menu_string_item_name)

        init {
            container.setOnClickListener {
                // The item is looked up when the tap happens, so a recycled holder reports the
                // model it is bound to now; if no CatalogStringAdapterItem is bound, no event is
                // pushed.
                getBindingDataItem(CatalogStringAdapterItem::class.java)?.let { data ->
                    data.eventDispatcher.pushEvent(CatalogDrawerPresenter.Event.View.MenuItemClick(data.model))
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to(CatalogStringAdapterItem::class.java)?.let { data ->
                name.text = data.model.name
            }
        }

    }

}
