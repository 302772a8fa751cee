/*
 * Wraps Play Billing results in exceptions whose message combines the result's response code,
 * debug message and an optional custom message. With no result, the message falls back to the
 * custom message, then to an empty string. fromResult picks the subclass from the response code,
 * so callers can catch unavailable billing and developer errors apart from all other failures.
 */
package tv.twitch.android.shared.billing.models

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

sealed class BillingException private constructor(
    open val billingResult: BillingResult?,
    private val customMessage: String?
) : Exception(billingResult?.getLoggingMessage(customMessage) ?: customMessage ?: "") {
    data class UnavailableBillingException(
        override val billingResult: BillingResult? = null,
        private val customMessage: String? = null
    ) : BillingException(billingResult, customMessage)

    data class DeveloperBillingException(
        override val billingResult: BillingResult? = null,
        private val customMessage: String? = null
    ) : BillingException(billingResult, customMessage)

    data class GenericBillingException(
        override val billingResult: BillingResult? = null,
        private val customMessage: String? = null
    ) : BillingException(billingResult, customMessage)

    companion object {
        /**
         * A null result gives a null response code, which falls to the else branch and yields
         * GenericBillingException.
         */
        fun fromResult(result: BillingResult?, customMessage: String? = null) = when (result?.responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                UnavailableBillingException(result, customMessage)
            BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                DeveloperBillingException(result, customMessage)
            else -> GenericBillingException(result, customMessage)
        }
    }
}
