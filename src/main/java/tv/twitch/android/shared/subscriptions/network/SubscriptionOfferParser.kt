/*
 * Turns GraphQL offer fragments into Offer.Subscription and Offer.Gift models. Preview fragments
 * yield a SKU from the external preview SKU, and checkout fragments yield one from the external
 * checkoutSKU. Eligibility for every subscription offer comes from OfferParser, and gift offers
 * are handed whole to GiftSubscriptionModelParser. An offer without the SKU it needs is dropped
 * rather than failing the parse.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.shared.subscriptions.pub.models.Offer.Gift
import tv.twitch.android.shared.subscriptions.pub.models.Offer.Subscription
import tv.twitch.gql.PurchasableOfferQuery
import tv.twitch.gql.fragment.CheckoutOfferFragment
import tv.twitch.gql.fragment.PreviewOfferFragment
import tv.twitch.gql.fragment.SubscriptionProductFragment
import tv.twitch.gql.type.CreditType

class SubscriptionOfferParser @Inject constructor(
    private val giftParser: GiftSubscriptionModelParser,
    private val commonOfferParser: OfferParser
) {

    /**
     * A null community gifting list gives an empty list, and entries with no offer or no preview
     * fragment are skipped instead of failing.
     */
    fun parseCommunityGiftOffers(product: SubscriptionProductFragment): List<Gift> =
        product.gifting.community
            ?.mapNotNull { it.offer?.let { offer -> offer.previewOfferFragment?.let { giftParser.parseGiftOffer(it) } } }
            .orEmpty()

    fun parseSubscriptionOffers(
        product: SubscriptionProductFragment,
        includePrime: Boolean
    ): List<Subscription> {
        return product.offers.orEmpty()
            .mapNotNull { offer ->
                val previewOffer = offer.previewOfferFragment
                // Offers charged with a Prime token have no external SKU, so they get the fixed
                // sku "Prime_Sub_Offer" and keep their own offer id.
                if (previewOffer.listing?.chargeModel?.credit?.creditType == CreditType.PRIME_TOKEN) {
                    if (includePrime) {
                        Subscription(
                            eligibility = commonOfferParser.parseOfferEligibility(previewOffer.offerEligibilityFragment),
                            sku = "Prime_Sub_Offer",
                            offerId = previewOffer.id
                        )
                    } else {
                        // With includePrime false, Prime token offers are dropped, and mapNotNull
                        // removes the null.
                        null
                    }
                } else {
                    // Every offer that is not a Prime token offer must carry an external
                    // previewSKU to survive.
                    parseSubscriptionOffer(previewOffer)
                }
            }
    }

    private fun parseSubscriptionOffer(fragment: PreviewOfferFragment): Subscription? {
        val external = fragment.listing?.chargeModel?.external
        // The null check on previewSKU is what makes the non-null assertion below hold.
        if (external?.previewSKU != null) {
            return Subscription(
                eligibility = commonOfferParser.parseOfferEligibility(fragment.offerEligibilityFragment),
                sku = external.previewSKU!!,
                offerId = fragment.id
            )
        }
        return null
    }

    fun parseSubscriptionCheckoutOffer(offerFragment: CheckoutOfferFragment): Subscription? {
        // A null at any step from listing down to checkoutSKU yields no offer, and that is the
        // only way this method returns null.
        val skuId = offerFragment.listing?.chargeModel?.external?.self?.checkoutSKU

        return skuId?.let {
            Subscription(
                eligibility = commonOfferParser.parseOfferEligibility(offerFragment.offerEligibilityFragment),
                sku = it,
                offerId = offerFragment.id
            )
        }
    }

    fun parsePurchasableSubscriptionOffer(offer: PurchasableOfferQuery.PurchasableOffer?): Subscription? {
        // A null offer, or one without a checkout fragment, returns null, just like a missing SKU
        // does.
        offer?.checkoutOfferFragment?.let {
            return parseSubscriptionCheckoutOffer(it)
        }
        return null
    }
}
