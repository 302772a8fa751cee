package tv.twitch.android.shared.billing.pub.purchase.models

/**
 * Why the server did not process a store payment.
 */
enum class ProcessPaymentError {
    Ineligible,
    InvalidArgument,
    InternalServerError,
    Unauthenticated,
    AlreadyHandled,
    Unknown
}
