/*
 * Passes calls from extension JavaScript in a WebView on to a JsCallbacks listener. WebView
 * invokes @JavascriptInterface methods on a background thread. Each method here therefore posts
 * the forwarding call to a Handler on the main looper, so listener callbacks run on the main
 * thread after the JS call has returned. String flags are parsed into booleans, and calls whose
 * required strings are null are dropped.
 */
package tv.twitch.android.shared.extensions

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils

class ExtensionJsInterface(internal val listener: JsCallbacks) {
    private val handler: Handler = Handler(Looper.getMainLooper())

    interface JsCallbacks {
        fun onExtensionLoaded()
        fun onIdentityLinked(isLinked: Boolean, canLink: Boolean)
        fun onTrackEvent(event: String, props: String)
        fun onFollowRequestModal(depth: Int, message: String)
        fun onUseBitsRequestModal(sku: Int, transactionId: String)
        fun onShowUseBitsSuccess(sku: Int)
        fun onIdShareRequestModal()
    }

    @JavascriptInterface
    fun onExtensionLoaded() {
        handler.post { listener.onExtensionLoaded() }
    }

    @JavascriptInterface
    fun onShowBitsBalance() {
    }

    @JavascriptInterface
    fun onIdentityLinked(isLinked: String, canLink: String) {
        handler.post {
            // Kotlin's toBoolean is true only for "true", ignoring case; any other text, such as
            // "1" or "yes", gives false.
            listener.onIdentityLinked(isLinked.toBoolean(), canLink.toBoolean())
        }
    }

    @JavascriptInterface
    fun onTrackEvent(event: String?, props: String?, transactionId: Array<String>?) {
        // Logging runs on the calling thread before posting, and it happens even when event or
        // props is null.
        Logger.i(LogTag.EXTENSION_JS_INTERFACE, "tracking JS coordinator event $event // $props // $transactionId")
        handler.post {
            // The null check runs inside the posted block, so a null event or props is dropped on
            // the main thread. transactionId is never forwarded.
            NullableUtils.ifNotNull(event, props) { event, props ->
                listener.onTrackEvent(event, props)
            }
        }
    }

    @JavascriptInterface
    fun onFollowRequestModal(depth: Int, message: String?) {
        // A null message drops the request without posting anything; onUseBitsRequestModal treats
        // a null transactionId the same way.
        if (message != null) {
            handler.post {
                listener.onFollowRequestModal(depth, message)
            }
        }
    }

    @JavascriptInterface
    fun onUseBitsRequestModal(sku: Int, transactionId: String?) {
        if (transactionId != null) {
            handler.post {
                listener.onUseBitsRequestModal(sku, transactionId)
            }
        }
    }

    @JavascriptInterface
    fun onUseBitsRequestBitsBalanceUpdated(transactionId: String, balance: Int) {
    }

    @JavascriptInterface
    fun onShowUseBitsSuccess(sku: Int) {
        handler.post {
            listener.onShowUseBitsSuccess(sku)
        }
    }

    @JavascriptInterface
    fun onIdShareRequestModal() {
        handler.post {
            listener.onIdShareRequestModal()
        }
    }

    val name = "Native"
}
