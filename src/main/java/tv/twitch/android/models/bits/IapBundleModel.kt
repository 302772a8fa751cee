/*
 * Wraps a Bits product with its Play Billing SKU details; each getter reads through to one of the
 * two on every access, so nothing is cached.
 */
package tv.twitch.android.models.bits

import com.android.billingclient.api.SkuDetails
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.util.NumberFormatUtil

data class IapBundleModel(override val product: BitsProductModel,
                          val skuDetails: SkuDetails): BitsBundleModel() {

    val priceString: String get() = skuDetails.price
    val currency: String get() = skuDetails.priceCurrencyCode
    val bitsAmount: Int get() = product.bitsAmount
    fun getBitsAmountFormatted() : String = NumberFormatUtil.format(product.bitsAmount)
    val isPromo: Boolean get() = product.promoId != null
    /**
     * Play Billing gives this in micro-units, so 1990000 means 1.99 in the currency above.
     */
    val rawPrice: Long get() = skuDetails.priceAmountMicros

    /**
     * Calls the imported extension on the SKU details, not this member, so there is no recursion.
     */
    val normalizedPrice: Int get() = skuDetails.getNormalizedPrice()
}
