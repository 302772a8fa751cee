/*
 * Exposes methods to JavaScript in a WebView and turns each call into an Event for subscribers of
 * eventObserver. The page calls closeChallengeGatesWebview or onReauthRequired. The second method
 * parses its JSON input into a map, or reports UnknownChallengeInputFormat when the JSON is
 * malformed. Every event is posted to the main looper before it reaches the dispatcher, because
 * WebView invokes JavaScript interface methods on a background thread.
 */
package tv.twitch.android.shared.challenge.gates.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.util.Logger

class ChallengeGatesPortalBridge @Inject constructor(
    private val eventDispatcher: EventDispatcher<Event>,
    private val gson: Gson
) {
    /**
     * This is the name the page uses to reach these methods, so it must match the name given when
     * this object is added to the WebView.
     */
    fun getJavascriptInterfaceName() = "UserChallengeWebviewMethods"

    private val mainHandler = Handler(Looper.getMainLooper())

    sealed class Event {
        data class OnClose(val status: String) : Event()
        data class OnReauthRequired(
            val challengeId: String,
            val challengeKind: String,
            val challengeOrigin: String,
            val challengeInput: Map<String, String>
        ) : Event()
        object UnknownChallengeInputFormat: Event()
    }

    fun eventObserver(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }

    @JavascriptInterface
    fun closeChallengeGatesWebview(status: String) {
        val event = Event
            .OnClose(status)
        pushEventOnMainThread(eventDispatcher, event)
    }

    @JavascriptInterface
    fun onReauthRequired(
        challengeId: String,
        challengeKind: String,
        challengeOrigin: String,
        challengeInputAsJsonString: String
    ) {
        try {
            val mapOfChallengeInput: HashMap<String, String>? = gson.fromJson(challengeInputAsJsonString, HashMap<String, String>().javaClass)
            // Gson returns null for empty input, and in that case no event is pushed at all.
            mapOfChallengeInput?.let { ci ->
                val event = Event
                    .OnReauthRequired(
                        challengeId,
                        challengeKind,
                        challengeOrigin,
                        ci
                    )
                pushEventOnMainThread(eventDispatcher, event)
            }
        } catch (e: JsonParseException) {
            Logger.e("Error parsing JSON from Challenge Gates onReauthRequired", e)
            val event = Event
                .UnknownChallengeInputFormat
            pushEventOnMainThread(eventDispatcher, event)
        }
    }

    private fun pushEventOnMainThread(
        dispatcher: EventDispatcher<Event>,
        event: Event
    ) {
        // Handler posts run in order, so events keep the order of the JavaScript calls.
        mainHandler.post {
            eventDispatcher.pushEvent(event)
        }
    }
}
