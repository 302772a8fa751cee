/*
 * Tests how TwitchSectionAdapter maps absolute adapter positions onto sections, where a section
 * may add a header row. Both tests build the same two sections. One checks lookups on them; the
 * other checks the layout after removing an item by absolute position.
 */
package tv.twitch.android.core.adapters

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TwitchSectionAdapterTest {
    private class Item : RecyclerAdapterItem {
        override fun getViewHolderResId(): Int = 1

        override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { object : AbstractTwitchRecyclerViewHolder(it) {} }
    }

    private val first = Item()
    private val second = Item()
    private val third = Item()

    /**
     * Positions: 0 is the "headed" header, 1 is first, 2 is second, 3 is third. The "plain"
     * section has no header config and adds no row, which is why itemCount is 4.
     */
    private fun adapterWithTwoSections() = TwitchSectionAdapter().apply {
        addContentSection("headed", listOf(first, second), HeaderConfig(SectionHeaderDisplayConfig.ALWAYS_SHOW, "Headed"))
        addContentSection("plain", listOf(third))
    }

    @Test
    fun absolutePositionsCountHeadersAndMapToSectionItems() {
        val adapter = adapterWithTwoSections()

        assertEquals(4, adapter.itemCount)
        assertSame(adapter.getSectionWithKey("headed"), adapter.getItemAtPosition(0))
        // Position 0 holds a header, so there is no content item there.
        assertNull(adapter.getContentItemAtPosition(0))
        assertSame(second, adapter.getContentItemAtPosition(2))
        assertSame(third, adapter.getContentItemAtPosition(3))
        // Absolute 2 is the second item of "headed", which is index 1 once the header row is
        // skipped.
        assertEquals(1, adapter.getPositionWithinSection(2))
        // 4 is one past the last row, so no section owns it.
        assertNull(adapter.sectionForPosition(4))
    }

    @Test
    fun removingByAbsolutePositionTakesTheItemOutOfItsSection() {
        val adapter = adapterWithTwoSections()

        // Removing absolute 2 (second) reports its index 1 in the section. It also shifts third
        // from position 3 down to 2.
        val removed = adapter.removeItemFromSectionWithAbsPos(2) as ItemRemoved.ItemFromSection

        assertEquals(1, removed.positionInSection)
        assertEquals(3, adapter.itemCount)
        assertSame(third, adapter.getContentItemAtPosition(2))
        assertEquals(listOf(first), adapter.getSectionWithKey("headed")?.adapterItems)
    }
}
