package tv.twitch.android.shared.billing.pub.purchase.models

/**
 * Where a purchase order stands on the server. SUCCESS, FAILED, REFUND_INITIATED and
 * REFUND_APPLIED are terminal; the others may still change.
 */
enum class PurchaseOrderState {
    UNKNOWN,
    INITIATED,
    PAYMENT_PENDING,
    FULFILLMENT_INITIATED,
    SUCCESS,
    THREE_D_SECURE_CHALLENGE_REQUIRED,
    FAILED,
    CANCEL_BENEFITS_INITIATED,
    BENEFITS_CANCELLED,
    REFUND_INITIATED,
    REFUND_APPLIED,
    REFUND_FAILED
}
