/*
 * Converts store SKU details and purchase screens into the values that tracking events report.
 */
package tv.twitch.android.shared.subscriptions

import com.android.billingclient.api.SkuDetails

import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.models.commerce.CommercePurchaseScreen
import tv.twitch.android.shared.billing.models.getNormalizedPrice

/**
 * The arguments go to CommerceProductTrackingData by position, so their order must match its
 * constructor. priceAmountMicros is passed as a decimal string, so 4990000 becomes "4990000".
 */
fun SkuDetails.toCommerceProductTrackingData(
    productId: String,
    extra1: Int? = null,
    extra2: Int? = null
) =
    CommerceProductTrackingData(
        productId,
        extra1,
        priceCurrencyCode,
        priceAmountMicros.toString(),
        getNormalizedPrice(),
        price,
        extra2)

/**
 * The screen a purchase session started from, as the session events report it.
 */
fun CommercePurchaseScreen.getPurchaseSource(): String = locationString
