/*
 * Exposes two fixed JSON strings to JavaScript in a WebView under the object name __twitchPortals,
 * each read through its own annotated getter.
 */
package tv.twitch.android.shared.portal

import android.webkit.JavascriptInterface
import android.webkit.WebView

data class TwilightInitialStateJavascriptInterface(
    private val initialRootStateJson: String,
    private val initialPageStateJson: String
) {

    fun addToWebView(webView: WebView) {
        // The object becomes visible to scripts from the next page load on.
        webView.addJavascriptInterface(this, "__twitchPortals")
    }

    @JavascriptInterface
    fun initialRootState(): String = initialRootStateJson

    @JavascriptInterface
    fun initialPageState(): String = initialPageStateJson
}
