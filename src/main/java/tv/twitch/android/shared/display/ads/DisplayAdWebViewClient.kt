/*
 * Turns navigation inside the ad web view into click events instead of loading the target, and
 * reports each finished page load as AdFinishedLoading.
 */
package tv.twitch.android.shared.display.ads

import android.webkit.WebView
import android.webkit.WebViewClient
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class DisplayAdWebViewClient(
    private val eventDispatcher: EventDispatcher<DisplayAdViewDelegate.ViewEvent>
) : WebViewClient() {

    /**
     * For a non-null URL, returning true cancels the navigation and hands the URL to the presenter
     * as a click; a null URL returns false and the WebView handles it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = url?.let {
        Logger.d(
            LogTag.ADS_DISPLAY,
            "web view click " + url
        )
        eventDispatcher.pushEvent(DisplayAdViewDelegate.ViewEvent.WebViewClickEvent(url))
        true
    } ?: false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Pushed for every finished page load, not only the first.
        eventDispatcher.pushEvent(DisplayAdViewDelegate.ViewEvent.AdFinishedLoading)
    }
}
