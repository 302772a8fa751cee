/*
 * Wraps a SkuPrice and delegates ISkuPrice to it; a promotion adds a discount percent and the
 * regular price.
 */
package tv.twitch.android.models.commerce

sealed class Price(
    open val skuPrice: SkuPrice
) : ISkuPrice by skuPrice {

    data class Regular(override val skuPrice: SkuPrice) : Price(skuPrice)

    data class Promotion(override val skuPrice: SkuPrice, val discountPercent: Int, val regularPrice: SkuPrice) : Price(skuPrice)
}
