/*
 * Tests how community gift bundles are built and when a channel cannot be gifted to. The gift API
 * is a reflection proxy that returns a snapshot of the mutable product list on every call,
 * whatever method or arguments are used. The purchaser is allocated without its constructor. One
 * test calls createGiftBundle directly with store prices; the other asks the fetcher for a bundle
 * response for a channel that has only a tier-2 product.
 */
package tv.twitch.android.shared.subscriptions.gift

import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import sun.misc.Unsafe
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.commerce.Interval
import tv.twitch.android.models.commerce.Price
import tv.twitch.android.models.commerce.SkuData
import tv.twitch.android.models.commerce.SkuPrice
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.models.gifts.CommunityGiftBundleResponse
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.IneligibilityReason
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.gifts.CommunityGiftSubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser

class CommunityGiftSubscriptionFetcherTest {
    /**
     * Each test adds the products the proxy should return before calling the fetcher.
     */
    private val products = mutableListOf<CommunityGiftSubscriptionProductModel>()

    /**
     * toList() copies the list at call time, so the answer does not change if the list is modified
     * later.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SubscriptionGiftApi::class.java)) { _, _, _ ->
        Single.just(products.toList())
    } as SubscriptionGiftApi

    /** A purchaser these paths never reach: the store is asked only for an eligible product. */
    private val purchaser = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        .let { (it.get(null) as Unsafe).allocateInstance(GiftSubscriptionPurchaser::class.java) as GiftSubscriptionPurchaser }

    /**
     * The always-refresh policy makes the fetcher request the products again instead of returning
     * a cached response.
     */
    private val fetcher = CommunityGiftSubscriptionFetcher(RefreshPolicy.createAlwaysRefresh(), api, purchaser)

    /**
     * A community gift offer for the given SKU, with an offer id derived from the SKU and a count
     * of gifted subscriptions; it is eligible unless told otherwise.
     */
    private fun gift(sku: String, count: Int, eligibility: OfferEligibility = OfferEligibility.Eligible) =
        Offer.Gift(eligibility, sku, "offer-$sku", GiftType.Community, count)

    /**
     * Store prices are in micros, so 24_950_000 is $24.95, on a one-month interval.
     */
    private fun price(display: String, micros: Long) = SkuData(SkuPrice(display, micros, 0, "USD"), Interval(1, Interval.IntervalUnit.MONTH))

    @Test
    fun aGiftBundleShowsTheCheapestEligibleOfferTheStorePrices() {
        val five = gift("gift5", 5)
        // The bundle holds three offers: the 5-gift offer is eligible and priced, the 1-gift offer
        // is ineligible but priced, and the 10-gift offer is eligible but has no price.
        val product = GiftProductModel("p", "42", "Streamer", null, null, null, listOf(five, gift("gift1", 1, OfferEligibility.Ineligible(IneligibilityReason.values().first())), gift("gift10", 10)))
        val prices = mapOf("gift5" to price("$24.95", 24_950_000), "gift1" to price("$4.99", 4_990_000))

        // Of the eligible offers, only the 5-gift offer has a store price, so it is the one the
        // bundle is expected to show.
        val bundle = fetcher.createGiftBundle(product, prices, canCommunityGift = true)!!

        assertEquals(five, bundle.displayOffer)
        // The bundle price is the store's SkuPrice for the chosen SKU, wrapped as a regular price.
        assertEquals(Price.Regular(prices.getValue("gift5").skuPrice), bundle.price)
    }

    @Test
    fun aChannelWithoutATierOneGiftProductCannotBeGiftedTo() {
        // With a tier-2 product as the only product, the response is expected to be the "No
        // eligible subscription" error.
        products += CommunityGiftSubscriptionProductModel("t2", SubscriptionProductTier.TIER_2, 3, true, emptyList())

        assertEquals(CommunityGiftBundleResponse.Error("No eligible subscription"), fetcher.fetchGiftBundleResponse(42).blockingGet())
    }
}
