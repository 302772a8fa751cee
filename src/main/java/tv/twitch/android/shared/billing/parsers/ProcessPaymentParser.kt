/*
 * Maps an error returned by the process-payment call onto a PurchaseVerificationStatus, passing
 * the caller's product type through unchanged.
 */
package tv.twitch.android.shared.billing.parsers

import javax.inject.Inject

import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentError
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentResponse

class ProcessPaymentParser @Inject constructor() {
    fun parseErrorToPurchaseVerificationStatus(
        type: ProductType?,
        errorResponse: ProcessPaymentResponse.Error
    ): PurchaseVerificationStatus {
        // This when has no else branch, so a new ProcessPaymentError value must be mapped here
        // before the code compiles. Every error except AlreadyHandled becomes FatalError, which
        // isTerminal reports as not terminal.
        return when (errorResponse.error) {
            ProcessPaymentError.Unauthenticated,
            ProcessPaymentError.InternalServerError,
            ProcessPaymentError.InvalidArgument,
            ProcessPaymentError.Ineligible,
            ProcessPaymentError.Unknown -> PurchaseVerificationStatus.FatalError(
                type,
                PurchaseVerificationErrorReason.GqlProcessPaymentError(errorResponse.error)
            )
            // AlreadyHandled is not treated as an error: it yields the terminal AlreadyHandled
            // status with the same type.
            ProcessPaymentError.AlreadyHandled -> {
                PurchaseVerificationStatus.AlreadyHandled(type)
            }
        }
    }
}
