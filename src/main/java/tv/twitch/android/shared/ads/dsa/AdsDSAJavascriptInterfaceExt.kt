package tv.twitch.android.shared.ads.dsa

import android.webkit.WebView

/** The name the DSA page's script reaches the app's interface by. */
private const val ADS_DSA_JAVASCRIPT_INTERFACE_NAME = "AdsDSAJavascriptInterface"

/** Lets the DSA page's script report its events (a close) to [onEvent], on the main thread. */
fun WebView.addAdsDSAJavascriptInterface(onEvent: (DSAWebViewEvent) -> Unit) {
    addJavascriptInterface(AdsDSAJavascriptInterface(onEvent), ADS_DSA_JAVASCRIPT_INTERFACE_NAME)
}
