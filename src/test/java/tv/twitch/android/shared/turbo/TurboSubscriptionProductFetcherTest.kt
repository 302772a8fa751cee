/*
 * Checks the response that TurboSubscriptionProductFetcher gives for a Turbo product returned by
 * an anonymous TurboApi. The TurboSubscriptionPurchaser wraps a billing client allocated through
 * Unsafe, so its constructor never ran. A subscribed product is answered as Subscribed straight
 * from its benefit. An unsubscribed product with no offers ends as UnsubscribedAndIneligible,
 * carrying a reason string.
 */
package tv.twitch.android.shared.turbo

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import sun.misc.Unsafe
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboApi
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboSubscriptionProduct
import tv.twitch.android.shared.turbo.data.TurboSubscriptionProductFetcher
import tv.twitch.android.shared.turbo.model.TurboSubscriptionProductResponse
import tv.twitch.android.shared.turbo.purchase.TurboSubscriptionPurchaser

/**
 * The Turbo page's product: what the fetcher answers for the user's Turbo product.
 */
class TurboSubscriptionProductFetcherTest {
    /** A store client these paths never call: any call fails. */
    private val store: RxBillingClient = Unsafe::class.java.getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(RxBillingClient::class.java) as RxBillingClient }

    /**
     * Each call builds a new fetcher and blocks on its Single, so a test sees either the final
     * response or the thrown error.
     */
    private fun fetch(product: TurboSubscriptionProduct) =
        TurboSubscriptionProductFetcher(
            object : TurboApi {
                // Returns the given product at once, so the fetcher's choice between responses is
                // the only logic in play.
                override fun fetchTurboSubscriptionProduct() = Single.just(product)
            },
            TurboSubscriptionPurchaser(store),
        ).fetchTurboProductViewModel().blockingGet()

    @Test
    fun anUnsubscribedUserWithNoOfferTheStoreSellsIsIneligible() {
        // Empty offers and a null benefit: with no offer there is nothing to pair with Google
        // product details, and the exact reason text is part of the expected response.
        val product = TurboSubscriptionProduct("turbo", emptyList(), null)
        assertEquals(
            TurboSubscriptionProductResponse.UnsubscribedAndIneligible(
                product,
                "Turbo product has no eligible offers. Reason: No corresponding Google product details"
            ),
            fetch(product)
        )
    }

    @Test
    fun aSubscribedUserGetsTheProductWithoutAskingTheStore() {
        // The benefit alone marks the user as subscribed. Passing shows that the subscribed path
        // answers before the purchaser touches the billing client.
        val benefit = SubscriptionBenefitModel("b", "turbo", null, SubscriptionPlatform.ANDROID, null, null, false, false, true)
        val product = TurboSubscriptionProduct("turbo", emptyList(), benefit)
        assertEquals(TurboSubscriptionProductResponse.Subscribed(product), fetch(product))
    }
}
