/*
 * Formats a cent amount as currency; for example 499.0 is formatted as 4.99.
 */
package tv.twitch.android.shared.subscriptions.web

import tv.twitch.android.app.core.Utility

object PriceUtils {
    fun priceToHumanString(priceInCents: Double): String {
        return Utility.doubleToFormattedCurrency(priceInCents / 100.0)
    }
}
