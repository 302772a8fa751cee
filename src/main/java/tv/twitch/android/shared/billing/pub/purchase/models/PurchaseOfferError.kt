package tv.twitch.android.shared.billing.pub.purchase.models

/**
 * Why the server refused to purchase an offer.
 */
enum class PurchaseOfferError {
    Ineligible,
    InternalServerError,
    InvalidPaymentMethod,
    EmailOrPhoneVerificationRequired,
    Unauthenticated,
    Unknown
}
