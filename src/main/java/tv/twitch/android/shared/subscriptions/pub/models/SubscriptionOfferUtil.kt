/*
 * Helpers on offers: spotting the Prime-token offer by its fixed sku, and flattening a priced
 * Google offer into the commerce tracking record.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.models.commerce.Interval

/**
 * The id the offer parser gives a Prime-token offer, which has no store SKU.
 */
const val PRIME_SUB_OFFER_SKU = "Prime_Sub_Offer"

/**
 * True only when the sku equals the constant exactly, with case counting.
 */
fun Offer.isPrimeOffer(): Boolean = sku == PRIME_SUB_OFFER_SKU

/**
 * quantity is filled only for gift offers and is null otherwise. chargeIntervalMonth carries the
 * duration only for monthly intervals, so 3 MONTH gives 3 and any other unit gives null.
 */
fun GoogleOfferModel<Offer>.toCommerceProductTrackingData(): CommerceProductTrackingData =
    CommerceProductTrackingData(
        productId = offer.sku,
        quantity = (offer as? Offer.Gift)?.quantity,
        currencyCode = price.skuPrice.currencyCode,
        rawPrice = price.skuPrice.rawPrice.toString(),
        normalizedPrice = price.skuPrice.normalizedPrice,
        displayPrice = price.skuPrice.displayPrice,
        chargeIntervalMonth = interval.duration.takeIf { interval.unit == Interval.IntervalUnit.MONTH }
    )
