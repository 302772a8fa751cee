/*
 * Checks the buttons the subscribe sheet section shows for a single tier with one monthly offer at
 * $4.99. The helper is given an application context and a Prime linking experiment that is
 * switched off. One product view model holds the offer both in its product's offer list and under
 * the "one_month_offer" key. getSectionConfig is called with everything fixed except the viewer's
 * subscription status, and the test compares the subscribe and cancel button configs for a viewer
 * who is not subscribed and a viewer subscribed through Android.
 */
package tv.twitch.android.shared.subscriptions.helpers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.commerce.Interval
import tv.twitch.android.models.commerce.Price
import tv.twitch.android.models.commerce.SkuPrice
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.provider.experiments.helpers.PrimeLinkingExperiment
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.models.config.CancelButtonConfig
import tv.twitch.android.shared.subscriptions.models.config.SubscribeButtonConfig
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

@RunWith(RobolectricTestRunner::class)
class SubscriptionConfigHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The experiment stub always returns false, so Prime linking is off throughout.
     */
    private val helper = SubscriptionConfigHelper(context, object : PrimeLinkingExperiment {
        override fun isPrimeLinkingEnabled() = false
    })
    /**
     * The monthly offer: an eligible subscription offer, a regular price displayed as "$4.99", and
     * a one-month interval.
     */
    private val monthly = GoogleOfferModel(
        Offer.Subscription(OfferEligibility.Eligible, "sku.1", "offer.1"),
        Price.Regular(SkuPrice("$4.99", 4990000, 499, "USD")),
        Interval(1, Interval.IntervalUnit.MONTH)
    )
    /**
     * The offer appears both in the product's offer list and in the map under "one_month_offer".
     */
    private val product = SubscriptionProductViewModel(
        SubscriptionProductModel(
            "product", SubscriptionProductTier.values().first(), "Tier 1", false, 12, "Channel", null, null, null,
            listOf(monthly.offer), emptyList(), null, emptyList(), null, null, null
        ),
        mapOf("one_month_offer" to monthly),
        null
    )

    /**
     * Only the status changes between calls; the product, the false flag, the chosen offer and the
     * default view style stay the same.
     */
    private fun config(status: ProductSubscriptionStatus) =
        helper.getSectionConfig(status, product, false, monthly, SubscriptionPagerPresenter.ViewStyle.DEFAULT)

    // The sheet offers the monthly price to a viewer who is not subscribed, and a subscriber who
    // renews on Android gets the cancel button instead.
    @Test
    fun sheetOffersThePriceOrTheCancelButton() {
        val notSubscribed = config(ProductSubscriptionStatus.NotSubscribed.PrimeNotEligible)
        // The cast fails the test unless the not-subscribed sheet shows the subscribe button with
        // an icon.
        val button = notSubscribed.subscribeButtonConfig as SubscribeButtonConfig.Show.WithIcon
        // The resolved button text must end with the offer's display price, "$4.99".
        assertTrue(button.subscribeButtonText!!.getString(context).endsWith("$4.99"))
        assertEquals(CancelButtonConfig.Hide, notSubscribed.cancelButtonConfig)

        val subscribed = config(ProductSubscriptionStatus.Subscribed.WithAndroid)
        assertEquals(SubscribeButtonConfig.Hide, subscribed.subscribeButtonConfig)
        // Comparing resolved strings instead of resource ids checks the text the user actually
        // sees.
        assertEquals(
            context.getString(tv.twitch.android.core.strings.R.string.cancel_subscription),
            context.getString(subscribed.cancelButtonConfig.cancelButtonStringResId!!)
        )
    }
}
