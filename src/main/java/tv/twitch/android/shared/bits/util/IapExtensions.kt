/*
 * Extensions on IapBundleModel: one reads the normalized price from its SKU details, the other
 * copies bundle fields into CommerceProductTrackingData, with rawPrice turned into a string.
 */
package tv.twitch.android.shared.bits.util

import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.shared.billing.models.getNormalizedPrice

fun IapBundleModel.getPrice(): Int = skuDetails.getNormalizedPrice()

fun IapBundleModel.toCommerceProductTrackingData() = CommerceProductTrackingData(
    product.id,
    bitsAmount,
    currency,
    rawPrice.toString(),
    normalizedPrice,
    priceString
)
