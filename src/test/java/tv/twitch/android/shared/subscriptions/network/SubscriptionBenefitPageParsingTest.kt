/*
 * Parses one page of the viewer's subscription benefits from the GraphQL query data, using a
 * SubscriptionModelParser built from real offer, gift and platform parsers that share a
 * CoreDateUtil. The data holds three edges: a gifted web subscription to a channel, an edge with
 * no node, and a subscription whose product has no owner. The test checks the page's next-page
 * flag and how each of the two surviving benefits is mapped.
 */
package tv.twitch.android.shared.subscriptions.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitOwner
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CurrentUserSubscriptionBenefitsQuery as Q
import tv.twitch.gql.type.SubscriptionPlatform

class SubscriptionBenefitPageParsingTest {
    private val parser = CoreDateUtil().let { dates ->
        SubscriptionModelParser(
            SubscriptionOfferParser(GiftSubscriptionModelParser(OfferParser(), dates), OfferParser()),
            SubscriptionPlatformParser(),
            dates
        )
    }

    @Test
    fun subscriptionListPageHoldsChannelAndTurboSubs() {
        // The gifted channel subscription is on the web platform; its product has tier "2000" and
        // an owner with id "42".
        val channelSub = Q.Node("n1", null, "2026-12-01T00:00:00Z", Q.Gift(null, Q.Gifter("giver"), true),
            SubscriptionPlatform.WEB, false, Q.Product("p1", "2000", true, Q.Owner("42", "Streamer", null)))
        // This product has no owner, and the parser is expected to read it as a Turbo
        // subscription.
        val turbo = Q.Node("n2", "2026-12-01T00:00:00Z", null, null, SubscriptionPlatform.ANDROID, false,
            Q.Product("turbo", "1000", true, null))
        val data = Q.Data(Q.CurrentUser(false, Q.SubscriptionBenefits(
            listOf(Q.Edge(channelSub, "c1"), Q.Edge(null, "c2"), Q.Edge(turbo, "c3")),
            Q.PageInfo(true, false))))

        val page = parser.parseSubscriptionBenefitPageModel(data)!!

        assertTrue(page.hasNextPage)
        // Destructuring only reads the first two benefits; the size check below makes sure there
        // are no others.
        val (first, second) = page.benefits!!
        assertEquals(SubscriptionBenefitOwner.Channel("42", "Streamer", null), first.owner)
        // The tier string "2000" maps to TIER_2.
        assertEquals(SubscriptionProductTier.TIER_2, first.tier)
        assertEquals("giver", first.giftSubInfo.gifterDisplayName)
        assertEquals("c1", first.cursor)
        assertEquals(SubscriptionBenefitOwner.Turbo, second.owner)
        assertTrue(second.renewsAt != null)
        assertEquals(2, page.benefits!!.size)
    }
}
