/*
 * Holds a payment token and a sandbox flag, and builds the purchase page URL from them.
 */
package tv.twitch.android.shared.subscriptions.models.web

import androidx.annotation.Keep

@Keep
data class WebViewSubscriptionPurchaseUrlResponse(val xsollaV3: XsollaV3Config) {
    @Keep
    data class XsollaV3Config(val token: String, val sandbox: Boolean)

    val purchaseUrl: String
        get() = when (xsollaV3.sandbox) {
            true -> "https://sandbox-secure.xsolla.com/paystation2?access_token=" + xsollaV3.token
            false -> "https://secure.xsolla.com/paystation2?access_token=" + xsollaV3.token
        }
}
