/*
 * Exposes an object to page JavaScript and turns its share calls into OnShareImage events, which
 * reach anyone subscribed to eventObserver.
 */
package tv.twitch.android.feature.annual.recaps.webview

import android.webkit.JavascriptInterface
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class RecapPortalBridge @Inject constructor(private val eventDispatcher: EventDispatcher<Event>) {
    sealed class Event {
        data class OnShareImage(
            val title: String,
            val filename: String,
            val encodedImage: String
        ) : Event()
    }

    /**
     * Name under which the page sees this object.
     */
    fun getJavascriptInterfaceName(): String = "RecapPortalBridge.v1"

    fun eventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    @JavascriptInterface
    fun androidNativeShareImageBlob(title: String, filename: String, encodedImage: String?) {
        // A call with a null image pushes no event.
        encodedImage?.let {
            eventDispatcher.pushEvent(Event.OnShareImage(title, filename, it))
        }
    }
}
