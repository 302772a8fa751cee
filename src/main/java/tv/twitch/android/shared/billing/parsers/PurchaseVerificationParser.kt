/*
 * Converts billing verification data to and from plain values: statuses and product types become
 * strings, and revoke responses become a PurchaseVerificationStatus for one purchase. The three
 * methods hold no state and do not depend on each other, and the status strings come from the
 * companion object.
 */
package tv.twitch.android.shared.billing.parsers

import javax.inject.Inject

import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseSkuDetails
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.pub.purchase.models.RevokePurchaseStatus
import tv.twitch.android.shared.billing.pub.purchase.models.RevokeUnacknowledgedPurchaseResponse

class PurchaseVerificationParser @Inject constructor() {

    /**
     * Null passes through as null, while NonFatalError, FatalError and PurchaseNotFound all
     * collapse to UNKNOWN.
     */
    fun parseProcessReceiptsResponse(status: PurchaseVerificationStatus?): String? {
        return when (status) {
            is PurchaseVerificationStatus.Fulfilled -> FULFILLED
            is PurchaseVerificationStatus.AlreadyHandled -> ALREADY_HANDLED
            is PurchaseVerificationStatus.Revoked -> REVOKED
            null -> null
            else -> UNKNOWN
        }
    }

    /**
     * Returns null for a null type and for any ProductType not listed here.
     */
    fun parsePurchaseType(type: ProductType?): String? {
        return when (type) {
            ProductType.Bits -> "bits"
            ProductType.Subscription -> "sub"
            ProductType.GiftSubscription -> "sub_gift"
            else -> null
        }
    }

    fun parsePurchaseVerificationStatus(
        purchaseSkuDetails: PurchaseSkuDetails,
        revokePurchaseResponseList: List<RevokeUnacknowledgedPurchaseResponse>
    ): PurchaseVerificationStatus {
        // Each response's unacknowledgedPurchaseID is compared with the purchase's orderId, and
        // the first match wins. With no match, including an empty list, the result is a FatalError
        // carrying UNKNOWN_ERROR.
        return revokePurchaseResponseList.find { it.unacknowledgedPurchaseID == purchaseSkuDetails.purchase.orderId }
            ?.let {
                when (it.status) {
                    RevokePurchaseStatus.REVOKED -> PurchaseVerificationStatus.Revoked()
                    // A purchase that was already revoked or already fulfilled is reported as
                    // AlreadyHandled, and any other status becomes a FatalError carrying that
                    // status. None of these results set productType, so it stays null.
                    RevokePurchaseStatus.ALREADY_REVOKED -> PurchaseVerificationStatus.AlreadyHandled()
                    RevokePurchaseStatus.ALREADY_FULFILLED -> PurchaseVerificationStatus.AlreadyHandled()
                    else -> PurchaseVerificationStatus.FatalError(
                        errorReason = PurchaseVerificationErrorReason.GqlRevokeError(
                            it.status
                        )
                    )
                }
            }
            ?: PurchaseVerificationStatus.FatalError(errorReason = PurchaseVerificationErrorReason.GqlRevokeError(RevokePurchaseStatus.UNKNOWN_ERROR))
    }

    companion object {
        private const val FULFILLED = "FULFILLED"
        private const val ALREADY_HANDLED = "ALREADY_HANDLED"
        private const val REVOKED = "REVOKED"
        private const val UNKNOWN = "UNKNOWN"
    }
}
