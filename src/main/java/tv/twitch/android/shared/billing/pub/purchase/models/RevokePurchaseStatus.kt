package tv.twitch.android.shared.billing.pub.purchase.models

/**
 * What revoking one unacknowledged purchase gave.
 */
enum class RevokePurchaseStatus {
    REVOKED,
    ORDER_NOT_FOUND,
    ALREADY_FULFILLED,
    ALREADY_REVOKED,
    UNKNOWN_ERROR
}
