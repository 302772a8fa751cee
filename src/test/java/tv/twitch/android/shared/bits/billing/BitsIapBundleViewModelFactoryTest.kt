/*
 * Checks how the bundle view-model factory turns a bits bundle and an optional base bundle into a
 * discount percentage, cheermote image URLs and a new-label flag. The CheermotesProvider sits on a
 * BitsApi proxy that throws on every call, so any API use while a view model is created would fail
 * the test.
 */
package tv.twitch.android.shared.bits.billing

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.SkuDetails
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.bits.BitsProductModel
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.shared.api.pub.bits.BitsApi
import tv.twitch.android.shared.bits.cheermote.CheermotesProvider

@RunWith(RobolectricTestRunner::class)
class BitsIapBundleViewModelFactoryTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val bitsApi = Proxy.newProxyInstance(BitsApi::class.java.classLoader, arrayOf(BitsApi::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as BitsApi
    private val factory = BitsIapBundleViewModelFactory(activity, CheermotesProvider(bitsApi))

    /**
     * Builds a bundle whose product id, offer id and Play product id all come from the bits count,
     * priced in USD micros.
     */
    private fun bundle(bits: Int, micros: Long) = IapBundleModel(
        BitsProductModel("$bits", "offer$bits", bits, null, null, null, emptyList(), BitsProductModel.ProductType.PURCHASABLE),
        SkuDetails(
            """{"productId":"bits$bits","type":"inapp","price":"$","price_amount_micros":$micros,"price_currency_code":"USD"}"""
        )
    )

    @Test
    fun bundleShowsItsSavingsOverTheBaseBundle() {
        val base = bundle(100, 1_400_000)
        val viewModel = factory.create(7, bundle(500, 6_000_000), base, isNew = true) {}

        // The base bundle costs 1,400,000 / 100 = 14,000 micros per bit, so 500 bits at that rate
        // would be 7,000,000. Paying 6,000,000 saves 1,000,000 of 7,000,000, about 14 percent.
        assertEquals(14, viewModel.discountPercent)
        assertEquals(emptyList<String>(), viewModel.cheermoteImageUrls)
        assertEquals(true, viewModel.isNewLabelEnabled)
        // With no base bundle to compare against, the discount is 0.
        assertEquals(0, factory.create(7, base, null, isNew = false) {}.discountPercent)
    }
}
