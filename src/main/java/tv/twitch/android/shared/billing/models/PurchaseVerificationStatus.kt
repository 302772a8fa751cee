package tv.twitch.android.shared.billing.models

sealed class PurchaseVerificationStatus {
    /**
     * The purchase was fulfilled
     */
    data class Fulfilled(override val productType: ProductType?) : PurchaseVerificationStatus()

    /**
     * The purchase has already been processed
     */
    data class AlreadyHandled(override val productType: ProductType? = null) : PurchaseVerificationStatus()

    /**
     * The purchase was revoked
     */
    data class Revoked(override val productType: ProductType? = null) : PurchaseVerificationStatus()

    /**
     * The purchase was not found
     */
    data class PurchaseNotFound(override val productType: ProductType? = null) : PurchaseVerificationStatus()

    /**
     * A non-fatal error occurred when processing the purchase
     */
    data class NonFatalError(
        override val productType: ProductType?,
        val errorReason: PurchaseVerificationErrorReason
    ) : PurchaseVerificationStatus()

    /**
     * A fatal error occurred when processing the purchase
     */
    data class FatalError(
        override val productType: ProductType? = null,
        val errorReason: PurchaseVerificationErrorReason
    ) : PurchaseVerificationStatus()

    /**
     * Every case may leave this null; only Fulfilled and NonFatalError make callers pass it
     * explicitly.
     */
    abstract val productType: ProductType?

    fun isTerminal(): Boolean {
        /**
         * Not derived from severity: NonFatalError counts as terminal, while FatalError and
         * PurchaseNotFound do not.
         */
        return when (this) {
            is Fulfilled,
            is Revoked,
            is AlreadyHandled,
            is NonFatalError -> true
            is PurchaseNotFound,
            is FatalError -> false
        }
    }
}
