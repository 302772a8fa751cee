/*
 * Runs RxBillingClient over the billing library's own client built by BillingClientProvider.
 * Robolectric has no store app installed, so the connection fails. A SUBS price request then
 * errors with UnavailableBillingException carrying BILLING_UNAVAILABLE, and the purchase-updates
 * stream stays silent.
 */
package tv.twitch.android.shared.billing

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.shared.billing.models.BillingException
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile

/**
 * The store as the app builds it (the billing library's own client): with no store app on the
 * device, nothing can be priced or bought.
 */
@RunWith(RobolectricTestRunner::class)
class RxBillingClientTest {
    /**
     * Sets ApplicationContext's context while this field is initialised, which is before the store
     * field below builds the client that uses it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext<Context>().also { ApplicationContext.instance.context = it }
    /**
     * Commerce debug settings are read from the "commerce" preferences, which start empty.
     */
    private val store = RxBillingClient(BillingClientProvider(CommerceDebugSharedPreferenceFile(context, context.getSharedPreferences("commerce", 0))))

    @Test
    fun withoutAStoreASubsPriceCannotBeFetchedAndNothingIsBought() {
        val updates = store.purchasesUpdatedObservable.test()
        val prices = store.fetchSkuDetails(
            SkuDetailsParams.newBuilder().setSkusList(listOf("tv.twitch.sub")).setType(BillingClient.SkuType.SUBS).build()
        ).test()
        // Runs the main-looper work of the billing connection, so its failure reaches the price
        // request.
        shadowOf(Looper.getMainLooper()).idle()

        // Waits up to 5 seconds for the Single to finish and requires this exception type.
        prices.awaitDone(5, TimeUnit.SECONDS).assertError(BillingException.UnavailableBillingException::class.java)
        // The exception's billing result carries BILLING_UNAVAILABLE; a null result would fail
        // this comparison.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, (prices.errors().single() as BillingException).billingResult?.responseCode)
        // A failed price fetch must not produce any purchase update.
        updates.assertNoValues()
    }
}
