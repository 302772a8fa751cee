/*
 * Maps flat RecyclerView positions onto an ordered list of sections, where each section counts as
 * its items plus an optional header row, and sends item lookups, inserts and removals to the
 * section that owns a position. The ordered list alone decides absolute positions, and each
 * position lookup walks it summing sizeWithHeader. Sections added by key are also recorded in a
 * map that backs the key-based helpers. Nothing removes entries from that map, so a keyed section
 * can still be reached by key after it leaves the list. Section change reports arrive through
 * didInsertInSection and didRemoveFromSection, which refresh the whole list.
 */
package tv.twitch.android.core.adapters

import javax.inject.Inject

class TwitchSectionAdapter @Inject constructor(
    scrolledBackHelper: ScrolledBackHelper
) : AbstractTwitchRecyclerViewAdapter(scrolledBackHelper) {

    /**
     * Display order of sections; a section's absolute start is the sum of sizeWithHeader over the
     * sections before it.
     */
    private val sections = mutableListOf<RecyclerAdapterSection>()
    /**
     * Key lookup for keyed sections; a reused key replaces the mapping but leaves the earlier
     * section in the list.
     */
    private val sectionMap = mutableMapOf<String, RecyclerAdapterSection>()

    constructor() : this(ScrolledBackHelper())

    fun getSections(): List<RecyclerAdapterSection> {
        // Returns a copy, so callers such as removeItemByIdentifier can remove sections while
        // iterating the result.
        return sections.toList()
    }

    fun isHeaderPosition(absPosition: Int): Boolean {
        val section = sectionForPosition(absPosition)
        // Example: if section A has a header and 3 items it spans rows 0 to 3, so only row 0 is
        // its header and row 4 belongs to the next section.
        return section?.hasHeader() == true && firstPositionForSection(section) == absPosition
    }

    fun getPositionWithinSection(absPosition: Int): Int {
        val section = sectionForPosition(absPosition)
        var position = -1
        section?.let {
            // Example: A spans 4 rows and B has a header and 2 items starting at row 4; row 6
            // gives 6 - 4 - 1 = 1. A header row gives -1, as does a row past the end.
            position = absPosition - firstPositionForSection(it) - if (it.hasHeader()) 1 else 0
        }
        return position
    }

    /**
     * Example: with sizes 4 and 3, pos 5 fails 5 < 4, then passes 5 < 7, so the second section is
     * returned. Empty sections are skipped, a negative pos returns the first non-empty section,
     * and pos past the total returns null.
     */
    fun sectionForPosition(pos: Int): RecyclerAdapterSection? {
        var startPos = 0
        for (section in sections) {
            val endPos = startPos + section.sizeWithHeader()
            if (pos < endPos) {
                return section
            }
            startPos = endPos
        }
        return null
    }

    /**
     * Matches by equals; returns -1 for null or a section not in the list.
     */
    fun firstPositionForSection(section: RecyclerAdapterSection?): Int {
        var startPos = 0
        for (item in sections) {
            if (item == section) {
                return startPos
            }
            startPos += item.sizeWithHeader()
        }
        return -1
    }

    fun addSectionIfNotAdded(section: RecyclerAdapterSection) {
        if (sections.contains(section)) {
            return
        }

        addSection(section)
    }

    /**
     * Each entry becomes a keyed, initially empty section whose header shows only once it has
     * content, added in the map's iteration order; the parameter hides the sections field.
     */
    fun addContentSections(sections: Map<String, CharSequence>, headerStyle: SectionHeaderStyle) {
        sections.forEach { (key, title) ->
            addContentSection(
                key = key,
                headerConfig = HeaderConfig(
                    headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
                    headerText = title,
                    headerStyle = headerStyle
                )
            )
        }
    }

    /**
     * Adds a list-based section that is identified by a key.
     */
    fun addContentSection(
        key: String,
        contentItems: List<RecyclerAdapterItem>? = null,
        headerConfig: HeaderConfig? = null,
        spanCountStrategy: SpanCountStrategy = SpanCountStrategy.default,
        insertFirstInPosition: Int = -1,
    ) {
        // With no header config the section never shows a header; the items are copied into a new
        // list so the section owns its own mutable list.
        val section = ContentAdapterSection(
            headerConfig = headerConfig
                ?: HeaderConfig(headerDisplayConfig = SectionHeaderDisplayConfig.NEVER_SHOW),
            items = contentItems?.toMutableList() ?: mutableListOf(),
            spanCountStrategy = spanCountStrategy
        )
        addListBackedSection(key, section, insertFirstInPosition)
    }

    fun addHorizontalSection(
        headerText: CharSequence?,
        horizontalListRecyclerItem: HorizontalListRecyclerItem,
        headerMode: SectionHeaderDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
        headerStyle: SectionHeaderStyle = SectionHeaderStyle.CLASSIC
    ) {
        // The shelf section has no key, so the key-based helpers cannot reach it; its single item
        // is the horizontal list.
        addSection(
            ContentAdapterSection(
                headerConfig = HeaderConfig(
                    headerDisplayConfig = headerMode,
                    headerText = headerText,
                    headerStyle = headerStyle
                ),
                items = mutableListOf(horizontalListRecyclerItem)
            )
        )
    }

    private fun addListBackedSection(sectionKey: String, section: RecyclerAdapterSection, insertFirstInPosition: Int) {
        sectionMap[sectionKey] = section
        if (insertFirstInPosition >= 0) {
            addSectionAt(section, insertFirstInPosition)
        } else {
            addSection(section)
        }
    }

    fun getSectionWithKey(key: String): RecyclerAdapterSection? {
        return sectionMap[key]
    }

    fun addItemsToSectionWithKey(key: String, items: List<RecyclerAdapterItem>) {
        // Unknown keys are ignored without error.
        sectionMap[key]?.appendItems(items)
    }

    fun addItemsToTopOfSectionWithKey(key: String, items: List<RecyclerAdapterItem>) {
        sectionMap[key]?.addItemsToTop(items)
    }

    fun addItemToSectionWithKey(key: String, item: RecyclerAdapterItem) {
        sectionMap[key]?.appendItems(listOf(item))
    }

    fun clearSection(key: String) {
        sectionMap[key]?.clear()
        // Refreshes even when the key is unknown.
        notifyDataSetChanged()
    }

    fun clearAllContentSections() {
        sectionMap.forEach {
            it.value.clear()
        }
        notifyDataSetChanged()
    }

    fun clearSections() {
        // Unlike removeAllSections, this leaves each section's adapter reference and all map
        // entries in place.
        sections.clear()
        notifyDataSetChanged()
    }

    fun doAnySectionsHaveContent(
        keys: List<String>
    ): Boolean {
        // Unknown keys are skipped and the search stops at the first non-empty section; an empty
        // key list gives false.
        return keys.asSequence()
            .mapNotNull {
                sectionMap[it]?.adapterItems
            }.any {
                it.isNotEmpty()
            }
    }

    fun doAnySectionsHaveContent(): Boolean {
        // Only keyed sections are considered; shelves added by addHorizontalSection are not
        // counted.
        return sectionMap.isNotEmpty() && sectionMap.any { it.value.adapterItems.isNotEmpty() }
    }

    fun getItemCountForSection(key: String): Int {
        // Counts items only, without the header row.
        return sectionMap[key]?.adapterItems?.size ?: 0
    }

    fun addSection(section: RecyclerAdapterSection) {
        // Read before adding, the current count is the first row the appended section will occupy.
        val startPos = itemCount
        section.also {
            this.sections.add(it)
            it.adapter = this
            notifyItemRangeInserted(startPos, it.sizeWithHeader())
        }
    }

    fun addSectionAt(section: RecyclerAdapterSection, position: Int) {
        // position is a section index, not a row; it is rejected if the section is already present
        // or the index is outside 0..size, and size appends.
        if (sections.contains(section) || position < 0 ||
            position > sections.size
        ) {
            return
        }
        sections.add(position, section)
        section.adapter = this
        // The start row is computed after insertion, so it reflects the sections placed ahead of
        // this one.
        notifyItemRangeInserted(firstPositionForSection(section), section.sizeWithHeader())
    }
    fun removeSection(section: RecyclerAdapterSection) {
        if (!sections.contains(section)) {
            return
        }

        // Must be read before removal, since afterwards firstPositionForSection returns -1 for
        // this section.
        val startPos = firstPositionForSection(section)
        sections.remove(section)
        notifyItemRangeRemoved(startPos, section.sizeWithHeader())
    }

    fun removeAllSections() {
        sections.forEach {
            // Detaches every section before clearing, so later reports from them are not tied to
            // this adapter.
            it.adapter = null
        }
        sections.clear()
        notifyDataSetChanged()
    }

    fun removeItemAtPositionWithKey(sectionKey: String, absolutePosition: Int) {
        sectionMap[sectionKey]?.let { section ->
            section.remove(getPositionWithinSection(absolutePosition), absolutePosition)
        }
    }

    /**
     * Remove the item from the section that is currently occupying the absolute position given.
     * If the section does not allow the item to be removed then null will be returned denoting that
     * no item was removed.
     */
    fun removeItemFromSectionWithAbsPos(absolutePosition: Int): ItemRemoved? {
        var result: ItemRemoved.ItemFromSection? = null
        val section = sectionForPosition(absolutePosition)
        if (section != null) {
            // The index excludes the header; a header row yields -1, which is still passed to the
            // section.
            val sectionPosition = getPositionWithinSection(absolutePosition)
            val item = section.remove(sectionPosition, absolutePosition)
            if (item != null) {
                result = ItemRemoved.ItemFromSection(
                    positionInSection = sectionPosition,
                    recyclerAdapterItem = item,
                    absolutePosition = absolutePosition,
                    recyclerSectionAdapter = section,
                )
            }
        }
        return result
    }

    /**
     * Remove an item whose id matches the given itemIdentifier.
     * The object matching this id must implement [AdapterItemIdProvider] in order to have its `itemIdentifier`
     * extracted to check for matching here.
     *
     * A matching horizontal shelf removes its whole section; otherwise items inside shelves are searched too.
     * [RecyclerAdapterSection.remove] lets the section decide whether to remove the item; if it returns null,
     * the search continues. Returns null when nothing was removed.
     */
    fun removeItemByIdentifier(itemIdentifier: String): ItemRemoved? {
        // Iterates a copy, so removeSection below does not disturb this loop.
        getSections().forEachIndexed { sectionIndex, section ->
            val sectionAdapterItems = section.adapterItems
            sectionAdapterItems.forEachIndexed { index, item ->
                when (item) {
                    is HorizontalListRecyclerItem -> {
                        if (item.hasMatchingId(itemIdentifier)) {
                            // A shelf matching the identifier removes its whole section rather
                            // than only the shelf item.
                            removeSection(section)
                            return ItemRemoved.DiscoverShelf(
                                recyclerAdapterSection = section,
                                sectionIndex = sectionIndex,
                            )
                        }
                        // The shelf adapter returns the removed child and its index; null means no
                        // child matched, so the search goes on.
                        item.adapter?.removeItem { shelfChild ->
                            shelfChild.hasMatchingId(itemIdentifier)
                        }?.let { (removedItem, indexRemovedFromInsideShelf) ->
                            return ItemRemoved.HorizontalShelfItem(
                                recyclerAdapterItem = removedItem,
                                indexOfItemRemoved = indexRemovedFromInsideShelf,
                                horizontalRecyclerItem = item
                            )
                        }
                    }
                    else -> {
                        if (item.hasMatchingId(itemIdentifier)) {
                            val absolutePosition = firstPositionForSection(section) + index
                            // A null result means the section refused the removal, so later items
                            // are still checked.
                            section.remove(index, absolutePosition)?.let {
                                return ItemRemoved.ItemFromSection(
                                    positionInSection = index,
                                    recyclerAdapterItem = it,
                                    absolutePosition = absolutePosition,
                                    recyclerSectionAdapter = section,
                                )
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    private fun RecyclerAdapterItem.hasMatchingId(itemIdentifier: String): Boolean {
        // Items that do not provide an identifier never match.
        return (this as? AdapterItemIdProvider)?.itemIdentifier == itemIdentifier
    }

    fun didInsertInSection(section: RecyclerAdapterSection, startPosition: Int, itemCount: Int) {
        if (sections.contains(section)) {
            // Any non-empty change refreshes the whole list rather than a specific range.
            if (itemCount != 0) {
                notifyDataSetChanged()
            }
        }
    }

    fun didRemoveFromSection(section: RecyclerAdapterSection, startPosition: Int, itemCount: Int) {
        if (sections.contains(section)) {
            // Reports from sections not in the list, such as removed ones, are ignored, and
            // zero-count reports cause no refresh.
            if (itemCount != 0) {
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemAtPosition(position: Int): RecyclerAdapterItem? {
        return getItemAtPositionInternal(position)
    }

    override fun getContentItemAtPosition(position: Int): RecyclerAdapterItem? {
        return getItemAtPositionInternal(position, true)
    }

    private fun getItemAtPositionInternal(
        absolutePosition: Int,
        ignoreHeaderPosition: Boolean = false
    ): RecyclerAdapterItem? {
        val section = sectionForPosition(absolutePosition)
        val startPosition = firstPositionForSection(section)
        return when {
            // A header row returns the section itself as the item; content lookups return null
            // there instead.
            absolutePosition == startPosition && section?.hasHeader() == true -> if (ignoreHeaderPosition) null else section
            else -> section?.getItem(getPositionWithinSection(absolutePosition))
        }
    }

    override fun getItemCount(): Int {
        var result = 0
        if (sections.isNotEmpty()) {
            // Plain sum of every section's rows including headers; the reversed order does not
            // change the total.
            for (i in sections.indices.reversed()) {
                result += sections[i].sizeWithHeader()
            }
        }
        return result
    }

    fun contains(section: RecyclerAdapterSection?): Boolean {
        return sections.contains(section)
    }
}
