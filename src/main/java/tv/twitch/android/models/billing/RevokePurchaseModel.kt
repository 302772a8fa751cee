/*
 * Bundles three required strings: order id, purchase token and sku.
 */
package tv.twitch.android.models.billing

data class RevokePurchaseModel (
    val orderId: String,
    val purchaseToken: String,
    val sku: String
)
