/*
 * Builds Eligible offers for debug purchasing. A subscription offer takes its SKU from the
 * DebugSubOfferType entry matching the offer id and exists only when that entry has a purchase
 * SKU. The gift offer has no inputs and is always built the same way.
 */
package tv.twitch.android.shared.subscriptions.debug

import javax.inject.Inject
import tv.twitch.android.shared.billing.debug.DebugSubOfferType
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType

class DebugPurchaseProductModelFactory @Inject constructor() {

    fun makeSubsPurchasableOffer(offerId: String): Offer.Subscription? {
        val sku = getPurchasableSkuForOfferId(offerId)
        // A null SKU means the id is unknown or has no purchase SKU, and the caller gets no offer
        // instead of one with a blank SKU.
        return if (sku != null) {
            Offer.Subscription(
                eligibility = OfferEligibility.Eligible,
                sku = sku,
                offerId = offerId
            )
        } else {
            null
        }
    }

    fun makeGiftOffer(): Offer.Gift {

        // The offer is always a Community gift marked Eligible, whatever channel or user is
        // involved.
        return Offer.Gift(
            eligibility = OfferEligibility.Eligible,
            sku = "",
            "",
            GiftType.Community,
            1
        )
    }

    private fun getPurchasableSkuForOfferId(offerId: String): String? {
        // Example: a purchaseSku of "x" gives "tv.twitch.android.iap.subscription.x". An unknown
        // offer id or a null purchaseSku short-circuits to null.
        return DebugSubOfferType.get(offerId)?.purchaseSku?.let { sku -> "tv.twitch.android.iap.subscription.$sku" }
    }
}
