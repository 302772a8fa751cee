/*
 * Configures a WebView for showing ad HTML, with JavaScript and DOM storage on, cache-first
 * loading, no zoom and no scroll bars. Its DisplayAdWebViewClient pushes click and page-finished
 * events into the shared dispatcher, which observeViewEvents exposes to the view delegate.
 */
package tv.twitch.android.shared.display.ads

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

open class DisplayAdWebView constructor(
    context: Context,
    attrs: AttributeSet?,
    private val shouldUseBaseUrl: Boolean
) : WebView(context, attrs) {

    /**
     * Protected so subclasses can push their own ViewEvents onto the same stream the delegate
     * observes.
     */
    protected val eventDispatcher: EventDispatcher<DisplayAdViewDelegate.ViewEvent> = EventDispatcher()

    init {
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportZoom(false)
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            allowContentAccess = true
            allowFileAccess = false
            defaultTextEncodingName = "utf-8"
        }

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        // The client gets this view's dispatcher, so its events reach observeViewEvents
        // subscribers.
        webViewClient = DisplayAdWebViewClient(eventDispatcher)
    }

    fun observeViewEvents(): Flowable<DisplayAdViewDelegate.ViewEvent> =
        eventDispatcher.eventObserver()

    open fun loadHtmlContent(adHtml: String, heightPx: Int) {
        // With the flag set, the HTML loads with the twitch.tv origin as its base; otherwise the
        // base URL is null.
        val baseUrl = if (shouldUseBaseUrl) "https://www.twitch.tv" else null
        loadDataWithBaseURL(baseUrl, adHtml, "text/html;", "utf-8", null)
    }

    companion object
}
