package tv.twitch.android.core.adapters

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.util.Logger

/**
 * Helper class for organizing recycler view items into sections, each of which may have a header
 */
abstract class RecyclerAdapterSection(
    private var items: MutableList<RecyclerAdapterItem> = mutableListOf(),
    private var headerMode: SectionHeaderDisplayConfig = SectionHeaderDisplayConfig.ALWAYS_SHOW,
    val spanCountStrategy: SpanCountStrategy = SpanCountStrategy.default
) : RecyclerAdapterItem {

    constructor(items: MutableList<RecyclerAdapterItem>) :
        this(items, SectionHeaderDisplayConfig.ALWAYS_SHOW, SpanCountStrategy.default)

    var adapter: TwitchSectionAdapter? = null

    val adapterItems: List<RecyclerAdapterItem>
        get() = items.toList()

    // If there is only one item and it is a horizontal list, display the header iff that item gets displayed
    private fun isSingleHorizontalSection(): Boolean {
        if (items.size != 1) {
            return false
        }

        val item = items[0]
        return if (item is HorizontalListRecyclerItem) {
            true
        } else {
            false
        }
    }

    fun setHeaderMode(headerMode: SectionHeaderDisplayConfig) {
        this.headerMode = headerMode
    }

    open fun hasHeader(): Boolean {
        if (viewHolderResId == 0) {
            // Sections without a header view never show a header
            return false
        }

        return when (headerMode) {
            SectionHeaderDisplayConfig.ALWAYS_SHOW -> true
            SectionHeaderDisplayConfig.NEVER_SHOW -> false
            SectionHeaderDisplayConfig.IF_CONTENT ->
                if (isSingleHorizontalSection()) {
                    // With IF_CONTENT and a single horizontal list, the header follows whether
                    // that list has items. With no adapter yet, the header is shown.
                    val item = items[0] as HorizontalListRecyclerItem
                    val adapter = item.adapter
                    if (adapter != null) {
                        adapter.itemCount > 0
                    } else {
                        true
                    }
                } else {
                    // Otherwise the header shows only when the section has items.
                    items.size > 0
                }
        }
    }

    fun setAdapterItems(items: List<RecyclerAdapterItem>) {
        // Stores a copy, so later changes to the caller's list do not leak in.
        this.items = items.toMutableList()
        adapter?.notifyDataSetChanged()
    }

    fun swapItems(items: List<RecyclerAdapterItem>) {
        // Identical contents skip the refresh. Unlike setAdapterItems, this refills the existing
        // list in place.
        if (this.items == items) return

        this.items.clear()
        this.items.addAll(items)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Add list of items to the section
     *
     * @param items new items to add to current section
     */
    fun appendItems(items: List<RecyclerAdapterItem>) {
        // The size is taken before adding, so the insert starts after the header and existing
        // items. With a header and 3 items, new items start at offset 4.
        val itemCount = sizeWithHeader()
        this.items.addAll(items)
        this.adapter?.didInsertInSection(this, itemCount, items.size)
    }

    fun add(item: RecyclerAdapterItem) {
        appendItems(listOf(item))
    }

    fun addItemAt(item: RecyclerAdapterItem, index: Int, absolutePosition: Int) {
        items.add(index, item)
        // absolutePosition is not checked against index. The caller must keep them consistent.
        adapter?.notifyItemInserted(absolutePosition)
    }

    fun addItemsToTop(items: List<RecyclerAdapterItem>) {
        val headerOffset = if (hasHeader()) 1 else 0
        this.items.addAll(0, items)
        adapter?.didInsertInSection(this, headerOffset, items.size)
    }

    fun getItemsCopy(): List<RecyclerAdapterItem> = items.toList()

    fun clear() {
        items.clear()
        adapter?.notifyDataSetChanged()
    }

    fun remove(index: Int, absolutePosition: Int): RecyclerAdapterItem {
        val item = items.removeAt(index)
        adapter?.notifyItemRemoved(absolutePosition)
        // Since we don't account for the Header in the relative position, we need to make sure
        // we are removing it correctly.
        if (absolutePosition > 0 && items.isEmpty() && headerMode == SectionHeaderDisplayConfig.IF_CONTENT) {
            adapter?.notifyItemRemoved(absolutePosition - 1) // Call to remove item actually needs the position with header
        }

        return item
    }

    fun getItem(index: Int): RecyclerAdapterItem? {
        // An out-of-range index logs an error and returns null instead of throwing.
        if (index < 0 || items.size <= index) {
            Logger.e("IllegalArgumentException: Index out of bounds")
            return null
        }

        return items[index]
    }

    fun sizeWithHeader(): Int {
        // For example, 3 items with a header give 4.
        return items.size + if (hasHeader()) 1 else 0
    }
}
