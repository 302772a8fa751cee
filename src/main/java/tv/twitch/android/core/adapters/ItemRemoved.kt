/*
 * Each subclass stores a removed entry, the container it came from and its index, and
 * addItemBackToSection reinserts it there: a whole section into its section adapter, an item into
 * a horizontal list's adapter, or an item into a section using separate in-section and absolute
 * positions.
 */
package tv.twitch.android.core.adapters

/**
 * Remembers where an item was removed from so it can be added back there.
 */
sealed class ItemRemoved {
    abstract fun addItemBackToSection()

    data class DiscoverShelf(
        private val recyclerAdapterSection: RecyclerAdapterSection,
        val sectionIndex: Int
    ) : ItemRemoved() {
        override fun addItemBackToSection() {
            // Does nothing if the section has no adapter.
            recyclerAdapterSection.adapter?.addSectionAt(recyclerAdapterSection, sectionIndex)
        }
    }

    data class HorizontalShelfItem(
        private val recyclerAdapterItem: RecyclerAdapterItem,
        val indexOfItemRemoved: Int,
        private val horizontalRecyclerItem: HorizontalListRecyclerItem
    ) : ItemRemoved() {
        override fun addItemBackToSection() {
            horizontalRecyclerItem.adapter?.addItem(recyclerAdapterItem, indexOfItemRemoved)
        }
    }

    data class ItemFromSection(
        val positionInSection: Int,
        private val recyclerAdapterItem: RecyclerAdapterItem,
        val absolutePosition: Int,
        private val recyclerSectionAdapter: RecyclerAdapterSection
    ) : ItemRemoved() {
        override fun addItemBackToSection() {
            // positionInSection places the item in the section's list, while absolutePosition is
            // the adapter row announced as inserted.
            recyclerSectionAdapter.addItemAt(recyclerAdapterItem, positionInSection, absolutePosition)
        }
    }
}
