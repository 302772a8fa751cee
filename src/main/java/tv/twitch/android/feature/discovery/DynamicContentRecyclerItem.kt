/*
 * Wraps a dynamic content item together with the adapter item that renders it. View type, view
 * holder creation and nesting pass straight through to that display item, while the adapter
 * identifier comes from the content item's tracking id.
 */
package tv.twitch.android.feature.discovery

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.models.DynamicContentItem

class DynamicContentRecyclerItem(
    val item: DynamicContentItem<*>,
    private val displayItem: RecyclerAdapterItem
) : RecyclerAdapterItem, AdapterItemIdProvider {

    /**
     * Read once at construction, so the identifier stays fixed for this wrapper.
     */
    private val itemIdentifier: String = item.trackingInfo.itemTrackingId

    override fun getViewHolderResId(): Int = displayItem.viewHolderResId

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return displayItem.newViewHolderGenerator()
    }

    override fun getItemIdentifier(): String? {
        return itemIdentifier
    }

    override fun nestedItem(): RecyclerAdapterItem? {
        return displayItem.nestedItem()
    }
}
