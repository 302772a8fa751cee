package tv.twitch.android.core.adapters

import javax.inject.Inject
import tv.twitch.android.util.ThrowableUtil

/**
 * This class provides a common implementation of the RecyclerView Adapter contract, and assumes that
 * there to be a single contiguous list of [RecyclerAdapterItem] as the underlying data model.
 */
open class TwitchAdapter @Inject constructor(
    scrolledBackHelper: ScrolledBackHelper
) : AbstractTwitchRecyclerViewAdapter(scrolledBackHelper) {

    protected var items: MutableList<RecyclerAdapterItem> = mutableListOf()
        private set

    constructor() : this(ScrolledBackHelper())

    val isEmpty
        get() = items.isEmpty()

    fun setAdapterItems(items: List<RecyclerAdapterItem>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    open fun addItems(items: List<RecyclerAdapterItem>) {
        // The start index is taken before addAll. For example, adding 3 items to 5 reports
        // positions 5 to 7.
        val insertionStart = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(insertionStart, items.size)
    }

    /**
     * Add items to the top of the current list.
     */
    open fun addItemsToTop(items: List<RecyclerAdapterItem>) {
        this.items.addAll(0, items)
        notifyItemRangeInserted(0, items.size)
    }

    /**
     * Adds the provided items just before the last item in the list
     */
    open fun addItemsBeforeLast(items: List<RecyclerAdapterItem>) {
        // The list must be non-empty: lastIndex is -1 on an empty list, and addAll rejects it.
        // With 4 items, new items start at 3 and the old last item moves after them.
        val insertionStart = this.items.lastIndex
        this.items.addAll(insertionStart, items)
        notifyItemRangeInserted(insertionStart, items.size)
    }

    open fun addItem(item: RecyclerAdapterItem) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun addItem(item: RecyclerAdapterItem, index: Int) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    fun getItemsCopy(): List<RecyclerAdapterItem> = items.toList() // creates a shallow copy

    fun addItemToTop(item: RecyclerAdapterItem) {
        items.add(0, item)
        notifyItemInserted(0)
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // toPosition is an index in the list after the removal.
        val item = items.removeAt(fromPosition)
        items.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun removeItemAtIndex(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Removes the first item for which the supplied predicate returns true, and returns a pair with the
     * removed item and the index at which it was removed, or null if no item matched.
     */
    fun removeItem(predicate: (RecyclerAdapterItem) -> Boolean): Pair<RecyclerAdapterItem, Int>? {
        // Only the first match is removed. The returned index is its position before removal.
        val pair = items.withIndex()
            .firstOrNull { (_, item) ->
                predicate(item)
            }
            ?.let { indexedValue ->
                items.removeAt(indexedValue.index)
                notifyItemRemoved(indexedValue.index)
                indexedValue.value to indexedValue.index
            }
        return pair
    }

    fun updateItems(
        newItems: List<RecyclerAdapterItem>,
        withPayload: Boolean = true,
    ) {
        items.clear()
        items.addAll(newItems)
        // All rows are reported as changed, never as inserted or removed, so the range covers only
        // the new size. A non-null payload lets RecyclerView rebind existing holders in place.
        notifyItemRangeChanged(0, items.size, if (withPayload) "non-null payload" else null)
    }

    fun updateItem(updatedItem: RecyclerAdapterItem, index: Int) {
        items[index] = updatedItem
        notifyItemChanged(index)
    }

    override fun getItemAtPosition(position: Int): RecyclerAdapterItem? {
        // Out-of-range positions return null after being reported through ThrowableUtil.
        return if (position in items.indices) {
            items[position]
        } else {
            ThrowableUtil.throwInDebug(IndexOutOfBoundsException(), "invalid index passed to TwitchAdapter")
            null
        }
    }

    override fun getContentItemAtPosition(position: Int): RecyclerAdapterItem? {
        return getItemAtPosition(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
