package tv.twitch.android.models.bits

import com.android.billingclient.api.SkuDetails
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.util.NumberFormatUtil

data class IapBundleModel(override val product: BitsProductModel,
                          val skuDetails: SkuDetails): BitsBundleModel() {

    fun getPriceString() : String = skuDetails.price
    fun getCurrency() : String = skuDetails.priceCurrencyCode
    fun getBitsAmount() : Int = product.bitsAmount
    fun getBitsAmountFormatted() : String = NumberFormatUtil.format(product.bitsAmount)
    fun isPromo() : Boolean = product.promoId != null
    /**
     * Micro-units of the currency: 1990000 means 1.99.
     */
    fun getRawPrice() : Long = skuDetails.priceAmountMicros

    /**
     * Calls the imported extension on the SKU details, not this member, so there is no recursion.
     */
    fun getNormalizedPrice(): Int = skuDetails.getNormalizedPrice()
}
