/*
 * Pairs an unacknowledged purchase's ID with the RevokePurchaseStatus reported for it.
 */
package tv.twitch.android.shared.billing.pub.purchase.models

data class RevokeUnacknowledgedPurchaseResponse(
    val unacknowledgedPurchaseID: String,
    val status: RevokePurchaseStatus,
)
