@file:JvmName("SkuPriceKt")

package tv.twitch.android.models.commerce

/**
 * Use for calculating percent discounted from the current price to a previous price.
 *
 * @param price The [SkuPrice] start price that we discount off of.
 * @return The integer percent value
 * E.g a price that used to be $5.00 and is now $4.00 would produce a discount of 20%
 */
fun SkuPrice.calculatePercentDiscount(price: SkuPrice): Int {
    // The receiver is the current price and the argument is the start price. Multiplying by 100f
    // keeps the ratio from collapsing to zero under integer division, and toInt truncates it. For
    // example, 333 against 500 gives 66.6, which becomes 66, for a 34% discount.
    return 100 - (normalizedPrice * 100f / price.normalizedPrice).toInt()
}

/**
 * Translates this product data into the pipeline of what should be tracked for our commerce
 * funnel. The receiver may be null, in which case the price fields are left empty.
 *
 * @param productId The SKU being viewed
 * @param quantity The quantity being viewed
 * @param promotionPosition Optional param for the position of a given product, if associated
 * with a promotion.
 *
 * @return The created [CommerceProductTrackingData] model.
 */
fun SkuPrice?.toCommerceProductTrackingData(
    productId: String,
    quantity: Int? = null,
    promotionPosition: Int? = null
): CommerceProductTrackingData =
    CommerceProductTrackingData(
        productId = productId,
        quantity = quantity,
        currencyCode = this?.currencyCode,
        rawPrice = this?.rawPrice.toString(),
        normalizedPrice = this?.normalizedPrice,
        displayPrice = this?.displayPrice,
        promotionPosition = promotionPosition
    )
