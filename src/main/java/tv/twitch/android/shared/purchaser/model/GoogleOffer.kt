/*
 * Models a Google Play offer whose price fields sit on the sealed base, so callers can read prices
 * without knowing the variant.
 */
package tv.twitch.android.shared.purchaser.model

import com.android.billingclient.api.ProductDetails

sealed class GoogleOffer(
    open val googleProductDetails: ProductDetails,
    open val priceAmountMicros: Long,
    open val formattedPrice: String,
    open val priceCurrencyCode: String
) {
    /**
     * Its base price fields are all copied from pricingPhase, so they always match that phase.
     */
    data class Subscription(
        override val googleProductDetails: ProductDetails,
        val googleOfferToken: String,
        val pricingPhase: ProductDetails.PricingPhase
    ) : GoogleOffer(
        googleProductDetails,
        pricingPhase.priceAmountMicros,
        pricingPhase.formattedPrice,
        pricingPhase.priceCurrencyCode
    )
}
