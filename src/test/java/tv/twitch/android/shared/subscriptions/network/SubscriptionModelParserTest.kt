/*
 * Tests how SubscriptionModelParser turns the subscription products query into a response. Helper
 * functions build the GraphQL structures: offers with a store SKU, a credit, or neither; products
 * with an optional viewer benefit; and a data tree with either a product connection or an error
 * branch. The first test covers offer filtering, subscription flags and tenure, and then feeds the
 * parsed products to UserProductSubscriptionStatusHelper. The other tests cover keeping Prime
 * offers and mapping error codes.
 */
package tv.twitch.android.shared.subscriptions.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.helpers.UserProductSubscriptionStatusHelper
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.SubscriptionProductsQuery
import tv.twitch.gql.fragment.OfferEligibilityFragment
import tv.twitch.gql.fragment.PreviewOfferFragment
import tv.twitch.gql.fragment.SubscriptionProductFragment
import tv.twitch.gql.type.CreditType
import tv.twitch.gql.type.OfferIneligibilityReasonCode
import tv.twitch.gql.type.SubscriptionPlatform
import tv.twitch.gql.type.SubscriptionProductsErrorCode

class SubscriptionModelParserTest {
    /**
     * The same OfferParser serves both the gift parser and the subscription offer parser.
     */
    private val offerParser = OfferParser()
    private val parser = SubscriptionModelParser(
        SubscriptionOfferParser(GiftSubscriptionModelParser(offerParser, CoreDateUtil()), offerParser),
        SubscriptionPlatformParser(),
        CoreDateUtil()
    )

    /**
     * An offer charged either through a credit such as a Prime token or through a Google store
     * SKU, or through neither when both are null; the eligible flag decides eligibility, and the
     * reason code always travels with it.
     */
    private fun offer(id: String, sku: String?, credit: CreditType?, eligible: Boolean) =
        SubscriptionProductFragment.Offer(
            "Offer",
            PreviewOfferFragment(
                "Offer",
                id,
                PreviewOfferFragment.Listing(
                    PreviewOfferFragment.ChargeModel(
                        credit?.let { PreviewOfferFragment.Credit(it) },
                        sku?.let { PreviewOfferFragment.External(it, "google") }
                    )
                ),
                null,
                null,
                OfferEligibilityFragment(
                    "ANDROID",
                    OfferEligibilityFragment.Eligibility(eligible, OfferIneligibilityReasonCode.ALREADY_PURCHASED)
                )
            )
        )

    /**
     * Wraps a products result under a user whose tenure is (12, 7); the second value is the one
     * the parser reports as cumulativeTenureMonths.
     */
    private fun data(result: SubscriptionProductsQuery.SubscriptionProductsResult) = SubscriptionProductsQuery.Data(
        SubscriptionProductsQuery.User(
            "streamer", "Streamer", null, null,
            SubscriptionProductsQuery.Self(SubscriptionProductsQuery.SubscriptionTenure(12, 7)),
            result
        )
    )

    /**
     * A successful products connection with one node for each fragment and no error branch.
     */
    private fun products(vararg products: SubscriptionProductFragment) = data(
        SubscriptionProductsQuery.SubscriptionProductsResult(
            "SubscriptionProductsConnection",
            SubscriptionProductsQuery.OnSubscriptionProductsConnection(
                products.map { SubscriptionProductsQuery.Node("SubscriptionProduct", it) }
            ),
            null
        )
    )

    /**
     * A product with the given id, tier string and offers, no gifting data, and an optional viewer
     * benefit; a benefit marks the product the viewer holds.
     */
    private fun product(id: String, tier: String, offers: List<SubscriptionProductFragment.Offer>, benefit: SubscriptionProductFragment.Benefit?) =
        SubscriptionProductFragment(
            id, tier, "Tier", false, null, null, null, offers,
            SubscriptionProductFragment.Gifting(null),
            SubscriptionProductFragment.Self(benefit)
        )

    @Test
    fun aRenewingAndroidSubscriptionShowsAsSubscribedWithItsPricedOffersOnly() {
        // The viewer's Android benefit, pointing at product "p1".
        val benefit = SubscriptionProductFragment.Benefit(
            "b1", null, SubscriptionPlatform.ANDROID, null, "2030-01-01T00:00:00Z", false, null,
            SubscriptionProductFragment.Product("p1", true)
        )
        // Product p1 (tier "1000") has three offers and the benefit; product p2 (tier "2000") has
        // one eligible store offer.
        val response = parser.parseSubscriptionProductsResponse(
            products(
                product(
                    "p1", "1000",
                    listOf(
                        offer("o1", "tier1_sku", null, eligible = false),
                        offer("o2", null, CreditType.PRIME_TOKEN, eligible = true),
                        offer("o3", null, null, eligible = true)
                    ),
                    benefit
                ),
                product("p2", "2000", listOf(offer("o4", "tier2_sku", null, eligible = true)), null)
            ),
            includePrime = false,
            channelId = 42
        ) as SubscriptionProductsResponse.Success

        // The response is expected to be subscribed and ad free, with the cumulative tenure of 7.
        assertTrue(response.isSubscribed)
        assertTrue(response.isAdFree)
        assertEquals(7, response.cumulativeTenureMonths)
        // Products come out in input order, and tier "1000" maps to TIER_1.
        val (tier1, tier2) = response.products
        assertEquals(SubscriptionProductTier.TIER_1, tier1.tier)
        // The Prime offer is left out and an offer with no store SKU is dropped.
        assertEquals(listOf("tier1_sku"), tier1.offers.map { it.sku })
        // The ineligible store offer is kept in the list and marked Ineligible.
        assertTrue(tier1.offers.single().eligibility is OfferEligibility.Ineligible)
        // The channelId given to the parse call is set on each product.
        assertEquals(42, tier2.channelId)

        // The helper decides status from the product itself, with no Amazon connection.
        val helper = UserProductSubscriptionStatusHelper()
        assertEquals(
            ProductSubscriptionStatus.Subscribed.WithAndroid,
            helper.getProductSubscriptionStatus(tier1, AmazonConnectionStatus.NotConnected)
        )
        // The channel's benefit belongs to the first product, so the second is not subscribed.
        assertEquals(
            ProductSubscriptionStatus.NotSubscribed.PrimeNotConnected,
            helper.getProductSubscriptionStatus(tier2, AmazonConnectionStatus.NotConnected)
        )
    }

    @Test
    fun primeOffersAreKeptWhenAskedFor() {
        val response = parser.parseSubscriptionProductsResponse(
            products(product("p1", "1000", listOf(offer("o2", null, CreditType.PRIME_TOKEN, eligible = true)), null)),
            includePrime = true,
            channelId = 42
        ) as SubscriptionProductsResponse.Success
        // With includePrime true, the Prime token offer is kept under the SKU "Prime_Sub_Offer".
        assertEquals(listOf("Prime_Sub_Offer"), response.products.single().offers.map { it.sku })
        // Without a benefit on any product, the viewer is not subscribed.
        assertTrue(!response.isSubscribed)
    }

    @Test
    fun aChannelWithoutProductsOrUserIsAnError() {
        // Builds data whose result is the error branch with the given code and no connection.
        fun error(code: SubscriptionProductsErrorCode) = parser.parseSubscriptionProductsResponse(
            data(SubscriptionProductsQuery.SubscriptionProductsResult("SubscriptionProductsError", null, SubscriptionProductsQuery.OnSubscriptionProductsError(code))),
            includePrime = false,
            channelId = 42
        )
        // MISSING maps to SUBSCRIPTION_NOT_AVAILABLE, while ERROR maps to GENERIC.
        assertEquals(SubscriptionProductsResponse.Error(SubscriptionErrorType.SUBSCRIPTION_NOT_AVAILABLE), error(SubscriptionProductsErrorCode.MISSING))
        assertEquals(SubscriptionProductsResponse.Error(SubscriptionErrorType.GENERIC), error(SubscriptionProductsErrorCode.ERROR))
        // Data with no user at all also gives the GENERIC error.
        assertEquals(
            SubscriptionProductsResponse.Error(SubscriptionErrorType.GENERIC),
            parser.parseSubscriptionProductsResponse(SubscriptionProductsQuery.Data(null), includePrime = false, channelId = 42)
        )
    }
}
