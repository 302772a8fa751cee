/*
 * Consumes a checkout-start response and ignores it: both Error and Success resolve to Unit, so
 * neither case is handled or logged.
 */
package tv.twitch.android.shared.turbo

import tv.twitch.android.shared.purchaser.billing.OfferPurchaser

private object InitiateCheckoutResponseHandler : (OfferPurchaser.InitiateCheckoutResponse) -> Unit {
    override fun invoke(
        response: OfferPurchaser.InitiateCheckoutResponse,
    ) {
        when (response) {
            is OfferPurchaser.InitiateCheckoutResponse.Error,
            OfferPurchaser.InitiateCheckoutResponse.Success,
            -> Unit
        }
    }
}
