/*
 * Formats an integer amount counted in minor units as a localized currency string, using the
 * locale's currency format with the symbol and fraction digits of the given currency.
 */
package tv.twitch.android.shared.currency

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import kotlin.math.pow

class CurrencyDisplayHelper @Inject constructor() {
    /**
     * Formats a price amount for [currencyCode] with the appropriate currency symbol.
     */
    fun getFormattedPriceWithSymbol(
        amount: Int,
        alwaysShowMinorUnits: Boolean = false,
        minorUnits: Int?,
        currencyCode: String,
        locale: Locale = Locale.getDefault()
    ): String {
        // Currency.getInstance throws IllegalArgumentException if currencyCode is not a known ISO
        // 4217 code.
        val currency = Currency.getInstance(currencyCode)
        val format = NumberFormat.getCurrencyInstance(locale).apply {
            // When this check passes, fraction digits are capped at the currency's default, and
            // they are also fixed at that count if alwaysShowMinorUnits is set; otherwise trailing
            // fraction digits may be dropped.
            if (this.currency?.defaultFractionDigits == 0 || alwaysShowMinorUnits) {
                maximumFractionDigits = currency.defaultFractionDigits
                if (alwaysShowMinorUnits) minimumFractionDigits = currency.defaultFractionDigits
            } else {
                minimumFractionDigits = 0
            }
            this.currency = currency
        }

        // The amount is scaled down by ten to the power of minorUnits, or of the currency's
        // default digits when minorUnits is null: 1999 with a two-digit currency gives 19.99.
        return format.format(amount / 10.0.pow(minorUnits ?: currency.defaultFractionDigits))
    }
}
