package tv.twitch.android.shared.display.ads.expandable

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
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
