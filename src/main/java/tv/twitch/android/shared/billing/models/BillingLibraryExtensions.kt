/*
 * Helpers that turn Play Billing price micros into minor currency units, format billing results
 * for logs and read a purchase's first sku.
 */
package tv.twitch.android.shared.billing.models

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.util.Currency
import kotlin.math.pow

fun SkuDetails.getNormalizedPrice(): Int =
    getNormalizedPrice(priceCurrencyCode, priceAmountMicros)

fun getNormalizedPrice(priceCurrencyCode: String, priceAmountMicros: Long): Int {
    val currencyFractionDigits = Currency.getInstance(priceCurrencyCode).defaultFractionDigits
    // Billing prices are given in micros (10^6 units)
    val nonFractionalCurrencyDigits = 6 - currencyFractionDigits
    // For USD, with 2 fraction digits, the divisor is 10^4, so 4990000 micros becomes 499; for
    // JPY, with 0 digits, it is 10^6, so 500000000 becomes 500.
    return (priceAmountMicros / 10.0.pow(nonFractionalCurrencyDigits)).toInt()
}

fun BillingResult.getLoggingMessage(customMessage: String? = null) =
    "BillingResult[$responseCode] - $debugMessage - ${customMessage ?: ""}"

val Purchase.purchaseSku: String?
    get() {
        // Returns null when the purchase lists no skus, and ignores any skus after the first.
        return skus.firstOrNull()
    }
