/*
 * Renders a horizontal list row inside a Robolectric activity and checks the left decoration width
 * given to its first child when end padding is off. The row's layout is inflated and bound through
 * the row's own view holder generator. The main looper is then drained so the nested list can lay
 * out before it is measured.
 */
package tv.twitch.android.core.adapters

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.core.ApplicationContext

@RunWith(RobolectricTestRunner::class)
class HorizontalListRecyclerItemTest {
    /**
     * A minimal adapter item: it inflates a platform list-item layout with an empty view holder,
     * which is enough for the nested list to create children.
     */
    private class Item : RecyclerAdapterItem {
        override fun getViewHolderResId(): Int = android.R.layout.simple_list_item_1

        override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { object : AbstractTwitchRecyclerViewHolder(it) {} }
    }

    @Test
    fun aRowWithSidePaddingAndNoPaddedEndsGivesItsFirstItemHalfThePadding() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .also { ApplicationContext.instance.context = it.applicationContext } // as the app's start sets it
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val row = HorizontalListRecyclerItem(padEnds = false, sidePaddingPx = 20).apply {
            adapter = TwitchAdapter().apply { setAdapterItems(listOf(Item(), Item())) }
        }
        val view = LayoutInflater.from(activity).inflate(row.viewHolderResId, container, false)
        container.addView(view)
        row.newViewHolderGenerator().generateViewHolder(view).onBindData(row)
        // Layout and child attachment run as queued main-looper work, so the looper is drained
        // before the first child is read.
        ShadowLooper.idleMainLooper()

        val list = view.findViewById<HorizontalListRecyclerView>(R.id.horizontal_list)
        // With sidePaddingPx = 20 and padEnds = false, the first item's left inset is 20 / 2 = 10.
        assertEquals(10, list.layoutManager!!.getLeftDecorationWidth(list.getChildAt(0)))
    }
}
