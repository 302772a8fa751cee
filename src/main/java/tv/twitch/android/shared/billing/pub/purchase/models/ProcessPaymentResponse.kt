/*
 * Result of processing a payment: either a purchase order on success or a ProcessPaymentError.
 */
package tv.twitch.android.shared.billing.pub.purchase.models

sealed class ProcessPaymentResponse {
    data class Success(val purchaseOrder: PurchaseOrder) : ProcessPaymentResponse()
    data class Error(val error: ProcessPaymentError) : ProcessPaymentResponse()
}
