/*
 * Hosts an extension's web page in a configured WebView and gives a presenter the operations
 * around it: loading HTML, attaching JavaScript bridges and web clients, running scripts, toggling
 * a progress spinner, showing a confirm-access overlay and a Bits success snackbar. The init block
 * finds the three views and sets the WebView options before any other method can reach the
 * WebView. The confirm-access view is built lazily inside the overlay container and moved in and
 * out of it on demand.
 */
package tv.twitch.android.shared.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.google.android.material.snackbar.Snackbar
import java.text.NumberFormat
import java.util.Locale
import tv.twitch.android.app.core.WebSettingsUtil
import tv.twitch.android.app.core.setupDefaultColors
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R as StringsR

class ExtensionViewDelegate(context: Context, root: View) : BaseViewDelegate(context, root) {

    private val webview: WebView
    private val progressIndicator: ProgressBar
    internal val extensionOverlayContainer: ViewGroup
    /**
     * Built on first access, so calling hideConfirmAccessView before any show still constructs it.
     */
    private val confirmAccessViewDelegate: ExtensionConfirmAccessViewDelegate by lazy {
        ExtensionConfirmAccessViewDelegate.create(context, extensionOverlayContainer)
    }

    init {
        webview = root.findViewById(R.id.extension_webview)
        progressIndicator = root.findViewById(R.id.progress_indicator)
        extensionOverlayContainer = root.findViewById(R.id.extension_overlay_container)

        // Content debugging is a process-wide WebView switch, so turning it on here affects every
        // WebView in the app, and only in debug builds.
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        webview.settings.apply {
            // The explicit settings below run after the hardening call, so their values are the
            // ones left in force for these properties.
            WebSettingsUtil.securityHarden(this)
            this.cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setSupportZoom(false)
            setSupportMultipleWindows(true)
        }
    }

    fun loadWebView(host: String, htmlAsString: String) {
        // The host becomes the base URL, so relative links and the page origin resolve against it;
        // no history URL is given.
        webview.loadDataWithBaseURL(host, htmlAsString, "text/html", "utf-8", null)
    }

    fun setProgressVisibility(visible: Boolean) {
        progressIndicator.visibilityForBoolean(visible)
    }

    fun addJavascriptInterface(jsInterface: ExtensionJsInterface) {
        webview.addJavascriptInterface(jsInterface, jsInterface.name)
    }

    fun removeJavascriptInterface(jsInterface: ExtensionJsInterface) {
        webview.removeJavascriptInterface(jsInterface.name)
    }

    fun destroyWebView() {
        webview.destroy()
    }

    fun setWebClients(webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
        webview.webChromeClient = webChromeClient
        webview.webViewClient = webViewClient
    }

    fun executeJavascript(script: String) {
        webview.evaluateJavascript(script, null)
    }

    fun showConfirmAccessView(successClickAction: (() -> Unit), declineClickAction: (() -> Unit)) {
        confirmAccessViewDelegate.removeFromParentAndAddTo(extensionOverlayContainer)
        confirmAccessViewDelegate.bindButtons(successClickAction, declineClickAction)
    }

    fun hideConfirmAccessView() {
        confirmAccessViewDelegate.removeFromParent()
    }

    fun showUseBitsSuccess(bits: Int) {
        // Formats with the device locale before inserting into the success string, for example
        // 1500 becomes "1,500" in a US English locale.
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        val bitsAmount = numberFormat.format(bits)
        val toastText = context.getString(StringsR.string.extensions_bits_success, bitsAmount)

        Snackbar.make(contentView, toastText, Snackbar.LENGTH_SHORT).apply {
            setupDefaultColors()
        }.show()
    }

    companion object
}
