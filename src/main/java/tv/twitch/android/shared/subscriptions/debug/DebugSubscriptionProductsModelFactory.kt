/*
 * Rewrites a parsed subscription products response so each tier 1 product carries a fixed set of
 * multi-month offers, emotes, subscriber badges and badge progress.
 * addMoreMultiMonthOffersToResponse is the only public entry point. It maps each product, leaves
 * other tiers untouched and builds new objects with copy instead of mutating the input. Offers are
 * rebuilt from the product's first offer only when that offer's SKU contains the default template
 * SKU, by swapping that part for each DebugSubOfferType's template SKU. Otherwise the original
 * offers are kept, while emotes and badges are still replaced.
 */
package tv.twitch.android.shared.subscriptions.debug

import javax.inject.Inject
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.emotes.EmoteModelAssetType
import tv.twitch.android.models.emotes.EmoteOwner
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.billing.debug.DebugSubOfferType
import tv.twitch.android.shared.subscriptions.pub.IDebugSubscriptionProductsModelFactory
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriberBadgeProgressModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse

class DebugSubscriptionProductsModelFactory @Inject constructor() :
    IDebugSubscriptionProductsModelFactory {
    override fun addMoreMultiMonthOffersToResponse(parsedResponse: SubscriptionProductsResponse.Success): SubscriptionProductsResponse.Success {
        // copy keeps every field of the response except products.
        val modifiedProducts = addAdditionalMultiMonthOffers(parsedResponse.products)
        return parsedResponse.copy(products = modifiedProducts)
    }

    private fun addAdditionalMultiMonthOffers(
        products: List<SubscriptionProductModel>
    ): List<SubscriptionProductModel> {
        // The count and order of products are preserved. Only TIER_1 items are replaced, and all
        // other tiers pass through as the same objects.
        return products.map { product ->
            when {
                (product.tier == SubscriptionProductTier.TIER_1) -> addMultiMonthOffersToProduct(
                    product
                )
                else -> product
            }
        }
    }

    private fun addMultiMonthOffersToProduct(
        product: SubscriptionProductModel
    ): SubscriptionProductModel {

        // Emote sets, badges and progress are replaced even when makeMultiMonthOffers falls back
        // to the old offers, so a tier 1 product always ends up with the fixed emotes and badges.
        return product.copy(
            emoteSets = makeEmoteSets(),
            offers = makeMultiMonthOffers(product.offers),
            subscriberBadges = makeBadges(),
            subscriberBadgeProgress = makeSubBadgeProgress()
        )
    }

    /*
    Replace the original offers with offers built from the first offer, if it is the template, by editing its sku
     */
    private fun makeMultiMonthOffers(oldOffers: List<Offer.Subscription>): List<Offer.Subscription> {
        // Only the first offer is checked. If it lacks the default template SKU, later offers are
        // not searched. An empty list gives a null template, so the empty list is returned as is.
        val multiMonthTemplate = oldOffers.firstOrNull()?.takeIf { offer ->
            offer.sku.contains(DebugSubOfferType.Default.templateSku)
        }

        // With a template, the result always has six offers in this fixed order, whatever the
        // incoming count. Each copies every template field except offerId and sku.
        return multiMonthTemplate?.let { template ->
            listOf(
                makeSubsOffer(template, DebugSubOfferType.OneMonthLow),
                makeSubsOffer(template, DebugSubOfferType.OneMonthLow),
                makeSubsOffer(template, DebugSubOfferType.ThreeMonthsLow),
                makeSubsOffer(template, DebugSubOfferType.ThreeMonthsHigh),
                makeSubsOffer(template, DebugSubOfferType.SixMonthsLow),
                makeSubsOffer(template, DebugSubOfferType.SixMonthsHigh)
            )
        } ?: oldOffers
    }

    private fun makeSubsOffer(
        multiMonthTemplate: Offer.Subscription,
        debugSubOfferType: DebugSubOfferType
    ): Offer.Subscription {
        // Example with hypothetical values: a template sku "a.DEF.b", a default templateSku "DEF"
        // and a type whose templateSku is "T3" become "a.T3.b". String.replace changes every
        // occurrence, not just the first.
        return multiMonthTemplate.copy(
            offerId = debugSubOfferType.offerId,
            sku = multiMonthTemplate.sku.replace(
                DebugSubOfferType.Default.templateSku,
                debugSubOfferType.templateSku
            ),
        )
    }

    private fun makeEmoteSets(): List<EmoteSet.OwnerEmoteSet> {
        // Builds a single set whose owner comes from makeEmoteOwner and which holds the three
        // emotes from makeEmotes.
        return listOf(
            EmoteSet.OwnerEmoteSet(
                emoteOwner = makeEmoteOwner(),
                setId = "",
                emotes = makeEmotes()
            )
        )
    }

    /**
     * Owner id 1 matches the ownerId of each emote in makeEmotes, so change both together.
     */
    private fun makeEmoteOwner(): EmoteOwner {
        return EmoteOwner(
            id = 1,
            login = null,
            displayName = null,
            profileUrl = null
        )
    }

    private fun makeEmotes(): List<EmoteModel.WithOwner> {
        // The three emotes cover both asset types, the first ANIMATED and the other two STATIC.
        // Ids and tokens are fixed literals, so every tier 1 product shows the same emotes.
        return listOf(
            EmoteModel.WithOwner(
                id = "emotesv2_a6448ed4eb2a438e99f577bd147e4d75",
                token = "debugStreamerWave",
                ownerId = 1,
                assetType = EmoteModelAssetType.ANIMATED
            ),
            EmoteModel.WithOwner(
                id = "emotesv2_f887e36f854c4a4dbf8ff2ae75c5885f",
                token = "debugStreamerCute",
                ownerId = 1,
                assetType = EmoteModelAssetType.STATIC
            ),
            EmoteModel.WithOwner(
                id = "300716216",
                token = "debugStreamerHi",
                ownerId = 1,
                assetType = EmoteModelAssetType.STATIC
            )
        )
    }

    private fun makeBadges(): List<BadgeModel> {
        // Versions 0, 6 and 12 of the subscriber set. makeSubBadgeProgress builds the 0 and 6
        // badges again by hand, so changing a URL or title here also needs a change there.
        return listOf(
            BadgeModel(
                setId = "subscriber",
                version = "0",
                imageUrl = "https://badges-cdn.example/badges/v1/c2ecac29-f815-4912-963e-e268ec02d7f4/3",
                title = "Subscriber"
            ),
            BadgeModel(
                setId = "subscriber",
                version = "6",
                imageUrl = "https://badges-cdn.example/badges/v1/45fd0d60-88f3-460f-831f-96a4db994890/3",
                title = "6-Month Subscriber"
            ),
            BadgeModel(
                setId = "subscriber",
                version = "12",
                imageUrl = "https://badges-cdn.example/badges/v1/0fd98621-a1af-4639-b4c8-54c771e1aad5/3",
                title = "1-Year Subscriber",
            )
        )
    }

    /**
     * Uses the same "0" and "6" subscriber badges as makeBadges; the progress is fixed at 50 percent
     * and does not depend on the current time.
     */
    private fun makeSubBadgeProgress(): SubscriberBadgeProgressModel {
        val subscriberBadge = BadgeModel(
            setId = "subscriber",
            version = "0",
            imageUrl = "https://badges-cdn.example/badges/v1/c2ecac29-f815-4912-963e-e268ec02d7f4/3",
            title = "Subscriber"
        )
        val badgeModelMilestone = BadgeModel(
            setId = "subscriber",
            version = "6",
            imageUrl = "https://badges-cdn.example/badges/v1/45fd0d60-88f3-460f-831f-96a4db994890/3",
            title = "6-Month Subscriber"
        )
        return SubscriberBadgeProgressModel(
            currentBadge = subscriberBadge,
            nextBadge = badgeModelMilestone,
            progressPercentage = 50
        )
    }
}
