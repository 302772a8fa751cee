/*
 * Carries a purchase's JSON, its signature, currency code and price in micros.
 */
package tv.twitch.android.shared.billing.pub.purchase.models

data class ProcessPaymentReceipt(
    val purchaseJson: String,
    val signature: String,
    val currencyCode: String,
    val priceAmountMicros: Long,
)
