/*
 * Verifies that a DynamicContentRecyclerItem hands view-holder creation and binding to the card it
 * wraps. A private Card item and CardHolder act as the card. The holder is built through the
 * wrapper's generator and given a locator that resolves every position to the wrapper. After
 * binding, the test checks the holder reaches the same Card instance.
 */
package tv.twitch.android.feature.discovery

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItemLocator
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.models.Discover
import tv.twitch.android.models.DynamicContentItem
import tv.twitch.android.models.ItemImpressionTrackingInfo

/** The discover feed's items wrap their cards: the card's view holder binds, and finds, the card. */
@RunWith(RobolectricTestRunner::class)
class DynamicContentRecyclerItemTest {
    /**
     * The layout id 1 is never inflated, because the holder is built directly from a plain View.
     */
    private class Card : RecyclerAdapterItem {
        override fun getViewHolderResId() = 1
        override fun newViewHolderGenerator() = ViewHolderGenerator { CardHolder(it) }
    }

    private class CardHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        var bound: Card? = null
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // The holder keeps whatever to() yields for Card, which the assertion below expects to
            // be the wrapped card rather than the wrapper.
            bound = to(item, Card::class.java)
        }
    }

    @Test
    fun theCardsHolderBindsAndFindsTheCardItsItemWraps() {
        val card = Card()
        val item = DynamicContentRecyclerItem(DynamicContentItem(ItemImpressionTrackingInfo("t1", "shelf", navTag = Discover()), "stream"), card)
        // The cast succeeds only if the wrapper's generator delegates to Card's generator and so
        // produces a CardHolder.
        val holder = item.newViewHolderGenerator().generateViewHolder(View(ApplicationProvider.getApplicationContext())) as CardHolder
        // Both locator methods return the wrapper itself, so the lookup below must unwrap it to
        // reach the card.
        holder.setDataItemLocator(object : RecyclerAdapterItemLocator {
            override fun getItemAtPosition(position: Int): RecyclerAdapterItem = item
            override fun getContentItemAtPosition(position: Int): RecyclerAdapterItem = item
        })

        holder.onBindData(item)

        assertSame(card, holder.bound)
        // Position 0 is resolved through the locator, which returns the wrapper, so this checks
        // lookup as well as binding.
        assertSame(card, holder.getBindingDataItem(Card::class.java, 0))
    }
}
