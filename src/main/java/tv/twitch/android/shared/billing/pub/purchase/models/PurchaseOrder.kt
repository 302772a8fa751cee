/*
 * Holds the order identifier carried by the Success cases of both payment responses.
 */
package tv.twitch.android.shared.billing.pub.purchase.models

data class PurchaseOrder(val purchaseOrderId: String)
