package tv.twitch.android.shared.portal.bridges

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * The calls a hosted web page makes on the app's web view integration: so far, that it is ready.
 * Events are delivered on the main thread.
 */
class WebviewIntegrationPortalBridge @Inject constructor() {
    val javascriptInterfaceName = "WebviewIntegrationMethods"

    private val eventDispatcher = EventDispatcher<Event>()
    private val mainHandler = Handler(Looper.getMainLooper())

    sealed class Event {
        object ReportWebviewReady : Event()
    }

    fun eventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    @JavascriptInterface
    fun reportWebviewReady() {
        mainHandler.post { eventDispatcher.pushEvent(Event.ReportWebviewReady) }
    }
}
