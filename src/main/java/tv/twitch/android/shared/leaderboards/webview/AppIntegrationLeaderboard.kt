/*
 * Bridges page script in a web view to the app. Each method marked @JavascriptInterface turns a
 * call from the page into an Event and pushes it to the injected EventDispatcher. Subscribers read
 * those events from eventObserver(), so the page can report collapse state, load timing, load
 * outcome and taps without touching app views.
 */
package tv.twitch.android.shared.leaderboards.webview

import android.webkit.JavascriptInterface
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class AppIntegrationLeaderboard @Inject constructor(
        private val eventDispatcher: EventDispatcher<Event>
) {

    // Name under which this bridge is exposed to the web view's JavaScript
    private val javascriptInterfaceName = "AppIntegrationLeaderboard"

    /**
     * Every event pushed by the bridge methods below reaches callers through this stream.
     */
    fun eventObserver(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }

    /**
     * Android calls these methods on a WebView background thread rather than the main thread, so
     * subscribers should not assume they run on the UI thread.
     */
    @JavascriptInterface
    fun expand() {
        eventDispatcher.pushEvent(Event.ContentCollapseStateUpdated(isCollapsed = false))
    }

    @JavascriptInterface
    fun collapse() {
        eventDispatcher.pushEvent(Event.ContentCollapseStateUpdated(isCollapsed = true))
    }

    @JavascriptInterface
    fun reportNavigationStartTime(epochTimeMillis: Double) {
        // JavaScript numbers arrive as Double, and toLong() truncates toward zero, so 1234.9
        // becomes 1234.
        eventDispatcher.pushEvent(Event.WebViewNavigationStartTime(epochTimeMillis.toLong()))
    }

    @JavascriptInterface
    fun reportLoadSuccessTime(epochTimeMillis: Double) {
        eventDispatcher.pushEvent(Event.WebViewLoadSuccessTime(epochTimeMillis.toLong()))
    }

    @JavascriptInterface
    fun onAppBooted() {
        eventDispatcher.pushEvent(Event.OnAppBooted)
    }

    @JavascriptInterface
    fun onLoadSuccess(isEmpty: Boolean) {
        eventDispatcher.pushEvent(Event.OnLoadSuccess(isEmpty))
    }

    @JavascriptInterface
    fun onLoadError(errorMessage: String?) {
        // The page supplies only a message, which may be null. errorCode is always null for errors
        // reported here.
        eventDispatcher.pushEvent(Event.OnLoadError(null, errorMessage))
    }

    @JavascriptInterface
    fun onUserClicked(login: String) {
        eventDispatcher.pushEvent(Event.OnUserClicked(login))
    }

    @JavascriptInterface
    fun onGiftButtonClicked(giftButtonText: String) {
        eventDispatcher.pushEvent(Event.OnGiftButtonClicked(giftButtonText))
    }

    companion object {}

    /**
     * Subscribers can match on this sealed class exhaustively, because every event the bridge
     * emits is one of these subclasses.
     */
    sealed class Event {
        data class ContentCollapseStateUpdated(val isCollapsed: Boolean) : Event()
        data class WebViewNavigationStartTime(val webViewEpochTimeMillis: Long) : Event()
        data class WebViewLoadSuccessTime(val webViewEpochTimeMillis: Long) : Event()
        object OnAppBooted : Event()
        data class OnLoadSuccess(val isEmpty: Boolean) : Event()
        data class OnLoadError(val errorCode: Int?, val errorMessage: String?) : Event()
        data class OnUserClicked(val login: String) : Event()
        data class OnGiftButtonClicked(val giftButtonText: String) : Event()
    }
}
