/*
 * Checks how TurboSubscriptionModelParser turns a Turbo product query result into a product model.
 * A benefit on the query's Self makes the product subscribed, with the benefit's platform mapped
 * and the benefit reported as renewing. A null offer list still yields an empty list of offers. A
 * null Self leaves the product unsubscribed. The parser is built once, from real sub-parsers that
 * share one CoreDateUtil.
 */
package tv.twitch.android.shared.subscriptions.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.TurboSubscriptionProductQuery
import tv.twitch.gql.type.SubscriptionPlatform as GqlPlatform

class TurboSubscriptionModelParserTest {
    /**
     * The single CoreDateUtil is handed both to the gift subscription parser and to the Turbo
     * parser, so every date in a product is read by the same instance.
     */
    private val parser = CoreDateUtil().let { dates ->
        TurboSubscriptionModelParser(
            SubscriptionPlatformParser(),
            SubscriptionOfferParser(GiftSubscriptionModelParser(OfferParser(), dates), OfferParser()),
            dates,
            BuildConfigUtil
        )
    }

    @Test
    fun turboPageSeesTheViewersBenefit() {
        // The end date is an ISO-8601 UTC timestamp. The null slots and the false flag stay as
        // given, yet the parsed benefit must still come out renewing.
        val benefit = TurboSubscriptionProductQuery.Benefit(
            "b1", null, GqlPlatform.ANDROID, null, "2026-12-01T00:00:00Z", false,
            TurboSubscriptionProductQuery.Product("turbo")
        )
        val product = parser.parseTurboSubscriptionProduct(
            TurboSubscriptionProductQuery.SubscriptionProduct("turbo", null, TurboSubscriptionProductQuery.Self(benefit))
        )

        assertTrue(product.isSubscribed)
        assertEquals(SubscriptionPlatform.ANDROID, product.benefit!!.platform)
        assertTrue(product.benefit!!.isRenewing)
        // The offers argument above is null, and the parser must turn that into an empty list
        // rather than fail.
        assertTrue(product.offers.isEmpty())
    }

    @Test
    fun noBenefitMeansNotSubscribed() {
        // Empty offers and a null Self: with no benefit to read, the product is not subscribed,
        // whatever the offer list holds.
        val product = parser.parseTurboSubscriptionProduct(
            TurboSubscriptionProductQuery.SubscriptionProduct("turbo", emptyList(), null)
        )

        assertFalse(product.isSubscribed)
    }
}
