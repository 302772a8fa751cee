/*
 * Describes a purchasable offer, either a subscription or a gift, each with eligibility, a SKU and
 * an offer id.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType

sealed class Offer {
    abstract val eligibility: OfferEligibility
    abstract val sku: String
    abstract val offerId: String

    data class Subscription(
        override val eligibility: OfferEligibility,
        override val sku: String,
        override val offerId: String
    ) : Offer()

    /**
     * Gift adds its gift type and a quantity that may be null.
     */
    data class Gift(
        override val eligibility: OfferEligibility,
        override val sku: String,
        override val offerId: String,
        val giftType: GiftType,
        val quantity: Int?
    ) : Offer()

    companion object
}
