/*
 * Checks how EmoteCardModelParser picks a card type for a subscription emote from query objects
 * built by hand. The owner id, the token and the emote's subscription summaries decide between a
 * Subscriber card, a Deactivated card and a ChannelPoints card.
 */
package tv.twitch.android.shared.emotes.network

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.models.emotes.EmoteCardType
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.gql.EmoteCardQuery
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteType
import tv.twitch.gql.type.SubscriptionSummaryTier

class EmoteCardModelParserTest {
    private val parser = EmoteCardModelParser(CoreChannelModelParser(), EmoteAssetTypeParser())

    /**
     * Each summary is named after its tier, and each listed id becomes an Emote1 with its other
     * fields null.
     */
    private fun summary(tier: SubscriptionSummaryTier, vararg emoteIds: String) =
        EmoteCardQuery.SubscriptionSummary(tier.name, tier, emoteIds.map { EmoteCardQuery.Emote1(it, null, null) })

    private fun emote(token: String, summaries: List<EmoteCardQuery.SubscriptionSummary>?) =
        EmoteCardQuery.Emote("9", EmoteType.SUBSCRIPTIONS, "1", token, EmoteAssetType.STATIC, summaries, null, null)

    /**
     * The emote id "9" and the SUBSCRIPTIONS type are fixed, the fifth argument is always null,
     * and ownerId goes last.
     */
    private fun cardType(token: String, ownerId: String?, summaries: List<EmoteCardQuery.SubscriptionSummary>? = null) =
        parser.parseEmoteCardType("9", token, EmoteType.SUBSCRIPTIONS, emote(token, summaries), null, ownerId)

    @Test
    fun subscriberEmoteCardNamesTheLowestTierHoldingTheEmote() {
        // Both tiers hold emote "9" and TIER_3 is listed first, so getting TIER_2 shows the lowest
        // tier wins, not the first one listed.
        val summaries = listOf(summary(SubscriptionSummaryTier.TIER_3, "9"), summary(SubscriptionSummaryTier.TIER_2, "9"))

        assertEquals(EmoteCardType.ChannelEmoteCardType.Subscriber(SubscriptionProductTier.TIER_2), cardType("abcHi", "42", summaries))
    }

    @Test
    fun subscriptionEmoteWithoutOwnerIsDeactivatedAndAModifiedOneIsChannelPoints() {
        assertEquals(EmoteCardType.ChannelEmoteCardType.Deactivated, cardType("abcHi", null))
        // With the same owner "42", a token ending in "_SG" gives ChannelPoints instead of a
        // subscriber card.
        assertEquals(EmoteCardType.GenericEmoteCardType.ChannelPoints, cardType("abcHi_SG", "42"))
    }
}
