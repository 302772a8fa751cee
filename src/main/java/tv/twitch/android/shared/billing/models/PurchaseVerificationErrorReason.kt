/*
 * Lists the reasons a purchase verification can fail, and each case carries a trackingString built
 * once at construction from a fixed label plus any payload. The Gql cases wrap order states,
 * offer, payment or revoke results from the purchase models and show them by their string forms.
 * Payloads are private, so outside code sees only trackingString and data class equality.
 */
package tv.twitch.android.shared.billing.models

import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentError
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOfferError
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrderState
import tv.twitch.android.shared.billing.pub.purchase.models.RevokePurchaseStatus

sealed class PurchaseVerificationErrorReason(val trackingString: String) {
    data object NullOrderIdError : PurchaseVerificationErrorReason("Order id is null")
    data object EmptyPurchaseError : PurchaseVerificationErrorReason("Purchase order has no sku")
    /**
     * A missing description is not dropped: string interpolation writes null as the literal text
     * null in trackingString.
     */
    data class UnknownError(private val description: String? = null) :
        PurchaseVerificationErrorReason("UnknownError - $description")

    /**
     * Either field may be null, and each null shows as the text null in the tracking string.
     */
    data class GqlPurchaseOrderError(
        private val purchaseOrderState: PurchaseOrderState?,
        private val description: String? = null
    ) :
        PurchaseVerificationErrorReason("GqlPurchaseOrderError - $purchaseOrderState - $description")

    data class GqlPurchaseOfferError(private val purchaseOfferError: PurchaseOfferError) :
        PurchaseVerificationErrorReason("GqlPurchaseOfferError - $purchaseOfferError")

    data class GqlProcessPaymentError(private val processPaymentError: ProcessPaymentError) :
        PurchaseVerificationErrorReason("GqlProcessPaymentError - $processPaymentError")

    data class GqlRevokeError(private val revokePurchaseStatus: RevokePurchaseStatus) :
        PurchaseVerificationErrorReason("GqlRevokeError - $revokePurchaseStatus")
}
