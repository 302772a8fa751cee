package tv.twitch.android.shared.display.ads.expandable

import android.os.Handler
import android.os.Looper
import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

// Bridge exposed to the expandable ad WebView; events are forwarded on the main thread.
class ExpandableAdJavascriptInterface(
    private val isModalView: Boolean,
    private val onEvent: ((ExpandableAdWebViewEvent) -> Unit)
) {

    /**
     * JavascriptInterface methods run on a WebView background thread, so every event is posted
     * here before onEvent sees it.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun openModal() {
        Logger.d(LogTag.ADS_DISPLAY, "openModal()")
        mainThreadHandler.post { onEvent(ExpandableAdWebViewEvent.OnModalOpened) }
    }

    @JavascriptInterface
    fun isModal(): Boolean {
        Logger.d(LogTag.ADS_DISPLAY, "isModalView $isModalView")
        return isModalView
    }

    @JavascriptInterface
    fun setFallbackUrl(url: String) {
        Logger.d(LogTag.ADS_DISPLAY, "setFallbackUrl $url")
        mainThreadHandler.post { onEvent(ExpandableAdWebViewEvent.OnFallbackUrlSet(url)) }
    }

    @JavascriptInterface
    fun onReady() {
        Logger.d(LogTag.ADS_DISPLAY, "onReady()")
        mainThreadHandler.post { onEvent(ExpandableAdWebViewEvent.OnModalReady) }
    }

    @JavascriptInterface
    fun isTwitchModalExperimentEnabled(isExperimentEnabled: Boolean) {
        Logger.d(LogTag.ADS_DISPLAY, "isTwitchModalExperimentEnabled $isExperimentEnabled")
        mainThreadHandler.post { onEvent(ExpandableAdWebViewEvent.OnInitExperiments(isExperimentEnabled)) }
    }

    @JavascriptInterface
    fun getVersion(): Int = 1

    companion object
}

/**
 * Turns on JavaScript in the web view and exposes the expandable ad bridge to its page; the
 * page's events reach onEvent on the main thread. useExperiments marks the web view as the ad's
 * expanded (modal) page, which the page asks through isModal() before it reports its experiment.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
fun addExpandableAdJavascriptInterface(
    webView: WebView,
    useExperiments: Boolean,
    onEvent: (ExpandableAdWebViewEvent) -> Unit
) {
    webView.settings.javaScriptEnabled = true
    webView.addJavascriptInterface(
        ExpandableAdJavascriptInterface(useExperiments, onEvent),
        EXPANDABLE_AD_JAVASCRIPT_INTERFACE_NAME
    )
}

private const val EXPANDABLE_AD_JAVASCRIPT_INTERFACE_NAME = "ExpandableAdJavascriptInterface"
