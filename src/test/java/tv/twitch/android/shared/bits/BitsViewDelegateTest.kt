/*
 * Builds a bits view delegate inside a Robolectric activity that is configured as a landscape
 * tablet. It hands the delegate one 500-bits promotion bundle and checks that the promotion's
 * title and description views end up visible. The activity's application context is stored before
 * the delegate factory runs.
 */
package tv.twitch.android.shared.bits

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.models.bits.BitsProductModel
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget

/** The bits panel of chat, showing a promotion. */
@RunWith(RobolectricTestRunner::class)
class BitsViewDelegateTest {
    /**
     * The sw720dp-land qualifier makes Robolectric resolve resources for a screen at least 720dp
     * wide in landscape.
     */
    @Test
    @Config(qualifiers = "sw720dp-land")
    fun aTabletInLandscapeShowsThePromotionsTitleAndDescription() {
        // setup() takes the activity through create, start and resume, so it is ready to host
        // views.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .also { ApplicationContext.instance.context = it.applicationContext } // as the app's start sets it
        val bits = BitsViewDelegate.Factory(activity, FrameLayout(activity), CountdownProgressBarWidget(activity, null, 0))
            .createViewDelegate(BitsViewDelegate.BitsViewConfiguration.DEFAULT)
        // The bundle pairs a purchasable 500-bits product with Play billing SkuDetails parsed from
        // JSON; 6,000,000 price micros is 6 USD.
        val promotion = IapBundleModel(
            BitsProductModel("500", "offer500", 500, "500 Bits", null, "promo1", emptyList(), BitsProductModel.ProductType.PURCHASABLE),
            SkuDetails("""{"productId":"bits500","type":"inapp","price":"$","price_amount_micros":6000000,"price_currency_code":"USD"}""")
        )

        // Both callbacks are empty because only the resulting views are inspected.
        bits.showPromotion(promotion, {}, {})

        assertEquals(View.VISIBLE, bits.contentView.findViewById<View>(R.id.promo_title).visibility)
        assertEquals(View.VISIBLE, bits.contentView.findViewById<View>(R.id.promo_description).visibility)
    }
}
