/*
 * Maps the gift GraphQL queries and mutations onto the app's gift models. Every offer list goes
 * through parseGiftOffer, which needs a preview SKU, asks OfferParser for eligibility and maps the
 * gift type; the standard and community parsers build on it, and the eligibility check reuses the
 * standard-offer lookup. Missing channel, user or settings data turns into an error response, an
 * empty list or null, depending on the method.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.models.subscriptions.StandardGiftEligibility
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.gifts.CommunityGiftSubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubSettings
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType
import tv.twitch.android.shared.subscriptions.pub.models.gifts.StandardGiftSubscriptionResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CommunityGiftCancelMutation
import tv.twitch.gql.CommunityGiftSubscriptionQuery
import tv.twitch.gql.PurchasableOfferQuery
import tv.twitch.gql.StandardGiftSubscriptionQuery
import tv.twitch.gql.UserGiftedSubSettingsMutation
import tv.twitch.gql.UserGiftedSubSettingsQuery
import tv.twitch.gql.fragment.PreviewOfferFragment
import tv.twitch.gql.fragment.StandardGiftSubscriptionProductFragment

/**
 * Turns the gift queries' data into gift models. Offers without a store SKU are dropped.
 */
class GiftSubscriptionModelParser @Inject constructor(
    private val commonOfferParser: OfferParser,
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * Null, and any gift type other than the two mapped here, becomes Unknown rather than failing.
     */
    private fun parseGiftType(giftType: tv.twitch.gql.type.GiftType?): GiftType = when (giftType) {
        tv.twitch.gql.type.GiftType.SINGLE_RECIPIENT -> GiftType.Standard
        tv.twitch.gql.type.GiftType.COMMUNITY -> GiftType.Community
        else -> GiftType.Unknown
    }

    fun parseGiftOffer(fragment: PreviewOfferFragment): Offer.Gift? {
        // The chain stops at the first null among listing, charge model, external charge and
        // preview SKU, and any of them makes the result null.
        val sku = fragment.listing?.chargeModel?.external?.previewSKU ?: return null
        // Quantity is the min of the offer's quantity, or null when the offer has none.
        return Offer.Gift(
            eligibility = commonOfferParser.parseOfferEligibility(fragment.offerEligibilityFragment),
            sku = sku,
            offerId = fragment.id,
            giftType = parseGiftType(fragment.giftType),
            quantity = fragment.quantity?.min
        )
    }

    /**
     * Fails when the offer has no checkout SKU, so the caller gets an error instead of an offer
     * that can't be bought.
     */
    fun parsePurchasableGiftOffer(offer: PurchasableOfferQuery.PurchasableOffer): Offer.Gift {
        val fragment = offer.checkoutOfferFragment
        // Unlike parseGiftOffer this reads the checkout SKU of the checkout fragment, and the
        // exception message names the offer id.
        val sku = fragment.listing?.chargeModel?.external?.self?.checkoutSKU
            ?: throw IllegalStateException("Purchasable gift offer ${fragment.id} has no checkout SKU")
        return Offer.Gift(
            eligibility = commonOfferParser.parseOfferEligibility(fragment.offerEligibilityFragment),
            sku = sku,
            offerId = fragment.id,
            giftType = parseGiftType(fragment.giftType),
            quantity = fragment.quantity?.min
        )
    }

    /**
     * Offers with no entry or no preview SKU are skipped, so a product whose offers all lack SKUs
     * yields an empty list.
     */
    private fun StandardGiftSubscriptionProductFragment.standardGiftOffers(): List<Offer.Gift> =
        gifting.standard.orEmpty().mapNotNull { standard -> standard.offer?.let { parseGiftOffer(it.previewOfferFragment) } }

    fun parseStandardGiftSubscriptionResponse(data: StandardGiftSubscriptionQuery.Data): StandardGiftSubscriptionResponse {
        val channel = data.channel ?: return StandardGiftSubscriptionResponse.Error("No channel")
        // The first product with at least one usable standard offer is chosen; for products [A
        // with two offers lacking SKUs, B with one offer that has one], B is chosen, and its
        // offers are parsed again when the model is built.
        val product = channel.subscriptionProducts.orEmpty()
            .map { it.standardGiftSubscriptionProductFragment }
            .firstOrNull { it.standardGiftOffers().isNotEmpty() }
            ?: return StandardGiftSubscriptionResponse.Error("No gift product")
        // A missing recipient still gives Success, with every recipient field null.
        val recipient = data.recipient
        // The emote count is the size of the product's emote list, 0 when the list is null; no
        // promotion offer is set here.
        return StandardGiftSubscriptionResponse.Success(
            recipientUsername = recipient?.login,
            recipientDisplayName = recipient?.displayName,
            recipientProfileImageUrl = recipient?.profileImageURL,
            recipientBannerImageUrl = recipient?.bannerImageURL,
            channelUsername = channel.login,
            channelDisplayName = channel.displayName,
            emoteCount = product.emotes.orEmpty().size,
            giftProductModel = GiftProductModel(
                productId = product.id,
                channelId = channel.id,
                channelDisplayName = channel.displayName,
                promotionOffer = null,
                recipientId = recipient?.id,
                recipientDisplayName = recipient?.displayName,
                giftOffers = product.standardGiftOffers()
            )
        )
    }

    fun parseCommunityGiftSubscriptionResponse(data: CommunityGiftSubscriptionQuery.Data): List<CommunityGiftSubscriptionProductModel> {
        // A missing user gives an empty list, the same result as a user with no products.
        val user = data.user ?: return emptyList()
        return user.subscriptionProducts.orEmpty().map { product ->
            val giftOffers = product.gifting.community.orEmpty()
                .mapNotNull { community -> community.offer?.let { parseGiftOffer(it.previewOfferFragment) } }
            // A product can be community gifted only when some offer is Eligible: offers
            // [Eligible, other] give true, and an empty list gives false. Each product gets
            // exactly one gift product, for the channel user with no recipient.
            CommunityGiftSubscriptionProductModel(
                productId = product.id,
                tier = SubscriptionProductTier.from(product.tier),
                emoteCount = product.emotes.orEmpty().size,
                canCommunityGift = giftOffers.any { it.eligibility == OfferEligibility.Eligible },
                giftProducts = listOf(
                    GiftProductModel(
                        productId = product.id,
                        channelId = user.id,
                        channelDisplayName = user.displayName,
                        promotionOffer = null,
                        recipientId = null,
                        recipientDisplayName = null,
                        giftOffers = giftOffers
                    )
                )
            )
        }
    }

    /**
     * A missing gift reads as not a gift.
     */
    fun parseGiftInfo(gift: CommunityGiftCancelMutation.Gift?): GiftSubInfo =
        GiftSubInfo(
            isGift = gift?.isGift ?: false,
            gifterDisplayName = gift?.gifter?.displayName,
            giftDate = gift?.giftDate?.let { coreDateUtil.getStandardizeDateString(it) }
        )

    /**
     * Null when the current user or their subscription settings are missing.
     */
    fun parseCommunityGiftSubSettings(data: UserGiftedSubSettingsQuery.Data): GiftSubSettings? =
        data.currentUser?.subscriptionSettings?.let { GiftSubSettings(it.giftsToFollowedChannelsOnly, it.isGiftCountHidden) }

    /**
     * Reads the same two settings from the mutation's result, null when the update returned no
     * settings.
     */
    fun parseCommunityGiftSubSettings(data: UserGiftedSubSettingsMutation.Data): GiftSubSettings? =
        data.updateUserSubscriptionSettings?.subscriptionSettings?.let {
            GiftSubSettings(it.giftsToFollowedChannelsOnly, it.isGiftCountHidden)
        }

    /**
     * The user can receive a standard gift when one of the products has a standard gift offer
     * they are eligible for; that product is named.
     */
    fun getStandardGiftEligibilityForChatUser(products: List<StandardGiftSubscriptionProductFragment>): StandardGiftEligibility {
        // Products are checked in list order and the first with an Eligible standard offer wins;
        // offers without a preview SKU never count.
        val eligibleProduct = products.firstOrNull { product ->
            product.standardGiftOffers().any { it.eligibility == OfferEligibility.Eligible }
        }
        // With no such product, the id is null and the flag false.
        return StandardGiftEligibility(eligibleProduct?.id, eligibleProduct != null)
    }
}
