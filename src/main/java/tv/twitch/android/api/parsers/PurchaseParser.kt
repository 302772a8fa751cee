/*
 * Turns the GraphQL payloads of payment, offer purchase, order status and purchase revoke calls
 * into billing models. Payment and offer responses follow one rule: an error code beats an order,
 * and a payload with neither is Unknown. Server enums are mapped case by case or by matching
 * names, and the generated catch-all value is folded into each model's unknown value.
 */
package tv.twitch.android.api.parsers

import javax.inject.Inject
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentError
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOfferError
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOfferResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrder
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrderState
import tv.twitch.android.shared.billing.pub.purchase.models.RevokePurchaseStatus
import tv.twitch.android.shared.billing.pub.purchase.models.RevokeUnacknowledgedPurchaseResponse
import tv.twitch.gql.ProcessAndroidPaymentMutation
import tv.twitch.gql.PurchaseOfferMutation
import tv.twitch.gql.PurchaseOrderStatusQuery
import tv.twitch.gql.RevokeUnacknowledgedPurchasesMutation
import tv.twitch.gql.type.ProcessAndroidPaymentErrorCode
import tv.twitch.gql.type.PurchaseOfferErrorCode
import tv.twitch.gql.type.PurchaseOrderState as GqlPurchaseOrderState
import tv.twitch.gql.type.RevokePurchaseStatus as GqlRevokePurchaseStatus

class PurchaseParser @Inject constructor() {
    /**
     * An error code wins over an order; a payload with neither is an Unknown error.
     */
    fun parseProcessPaymentResponse(data: ProcessAndroidPaymentMutation.Data): ProcessPaymentResponse {
        val payment = data.processAndroidPayment
        val order = payment?.purchaseOrder
        // A payload holding both an error and an order gives an Error, because the error is
        // checked first.
        return when {
            payment?.error != null -> ProcessPaymentResponse.Error(parseProcessPaymentError(payment.error))
            order != null -> ProcessPaymentResponse.Success(PurchaseOrder(order.id))
            else -> ProcessPaymentResponse.Error(ProcessPaymentError.Unknown)
        }
    }

    /**
     * Same rule as for payments. Example: an offer with error INELIGIBLE and an order gives
     * Error(Ineligible), and a null purchaseOffer gives Error(Unknown).
     */
    fun parsePurchaseOfferResponse(data: PurchaseOfferMutation.Data): PurchaseOfferResponse {
        val offer = data.purchaseOffer
        val order = offer?.purchaseOrder
        return when {
            offer?.error != null -> PurchaseOfferResponse.Error(parsePurchaseOfferError(offer.error))
            order != null -> PurchaseOfferResponse.Success(PurchaseOrder(order.id))
            else -> PurchaseOfferResponse.Error(PurchaseOfferError.Unknown)
        }
    }

    /**
     * Null when the response holds no order, which fails the request.
     */
    fun parsePurchaseOrderState(data: PurchaseOrderStatusQuery.Data): PurchaseOrderState? =
        data.user?.purchaseOrder?.state?.let { parsePurchaseOrderState(it) }

    /**
     * One response per purchase the server answered for; none when it answered with an error.
     */
    fun parseRevokeUnacknowledgedPurchasesResponse(
        data: RevokeUnacknowledgedPurchasesMutation.Data
    ): List<RevokeUnacknowledgedPurchaseResponse> =
        data.revokeUnacknowledgedPurchases?.unacknowledgedPurchases?.map {
            // Each entry keeps the server's purchase id, paired with its mapped status, in the
            // server's order.
            RevokeUnacknowledgedPurchaseResponse(it.unacknowledgedPurchaseID, parseRevokePurchaseStatus(it.status))
        } ?: emptyList()

    /**
     * The when is exhaustive over the generated enum. UNKNOWN__ is Apollo's value for a server
     * code the generated enum lacks, and it maps to Unknown.
     */
    private fun parseProcessPaymentError(code: ProcessAndroidPaymentErrorCode) = when (code) {
        ProcessAndroidPaymentErrorCode.INELIGIBLE -> ProcessPaymentError.Ineligible
        ProcessAndroidPaymentErrorCode.INVALID_ARGUMENT -> ProcessPaymentError.InvalidArgument
        ProcessAndroidPaymentErrorCode.INTERNAL_SERVER_ERROR -> ProcessPaymentError.InternalServerError
        ProcessAndroidPaymentErrorCode.UNAUTHENTICATED -> ProcessPaymentError.Unauthenticated
        ProcessAndroidPaymentErrorCode.ALREADY_HANDLED -> ProcessPaymentError.AlreadyHandled
        ProcessAndroidPaymentErrorCode.UNKNOWN__ -> ProcessPaymentError.Unknown
    }

    /**
     * Same pattern as for payment errors, with offer-specific codes such as a payment method or
     * verification problem.
     */
    private fun parsePurchaseOfferError(code: PurchaseOfferErrorCode) = when (code) {
        PurchaseOfferErrorCode.INELIGIBLE -> PurchaseOfferError.Ineligible
        PurchaseOfferErrorCode.INTERNAL_SERVER_ERROR -> PurchaseOfferError.InternalServerError
        PurchaseOfferErrorCode.INVALID_PAYMENT_METHOD -> PurchaseOfferError.InvalidPaymentMethod
        PurchaseOfferErrorCode.EMAIL_OR_PHONE_VERIFICATION_REQUIRED -> PurchaseOfferError.EmailOrPhoneVerificationRequired
        PurchaseOfferErrorCode.UNAUTHENTICATED -> PurchaseOfferError.Unauthenticated
        PurchaseOfferErrorCode.UNKNOWN__ -> PurchaseOfferError.Unknown
    }

    /**
     * A state this build doesn't know is UNKNOWN, which is not terminal.
     */
    private fun parsePurchaseOrderState(state: GqlPurchaseOrderState) = when (state) {
        // Every other state is matched by name, so each remaining server state name must also
        // exist in PurchaseOrderState; if one does not, valueOf throws IllegalArgumentException.
        GqlPurchaseOrderState.UNKNOWN, GqlPurchaseOrderState.UNKNOWN__ -> PurchaseOrderState.UNKNOWN
        else -> PurchaseOrderState.valueOf(state.name)
    }

    private fun parseRevokePurchaseStatus(status: GqlRevokePurchaseStatus) = when (status) {
        // An unrecognised server status becomes UNKNOWN_ERROR. All other statuses map by name,
        // which has the same matching-name requirement as order states.
        GqlRevokePurchaseStatus.UNKNOWN__ -> RevokePurchaseStatus.UNKNOWN_ERROR
        else -> RevokePurchaseStatus.valueOf(status.name)
    }
}
