/*
 * Result of purchasing an offer: either a purchase order on success or a PurchaseOfferError.
 */
package tv.twitch.android.shared.billing.pub.purchase.models

sealed class PurchaseOfferResponse {
    data class Success(val purchaseOrder: PurchaseOrder) : PurchaseOfferResponse()
    data class Error(val error: PurchaseOfferError) : PurchaseOfferResponse()
}
