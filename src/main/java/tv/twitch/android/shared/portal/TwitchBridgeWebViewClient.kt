/*
 * Extends Capacitor's WebView client so that page start, page finish, main-frame errors and
 * render-process loss reach a TwitchBridgeWebViewClientListener. Every override calls super first,
 * so the bridge's own handling is kept. A callback is only forwarded when its WebView is non-null.
 */
package tv.twitch.android.shared.portal

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.getcapacitor.Bridge
import com.getcapacitor.BridgeWebViewClient

class TwitchBridgeWebViewClient(bridge: Bridge, private val listener: TwitchBridgeWebViewClientListener) :
    BridgeWebViewClient(bridge) {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A finish reported while progress is below 100 is not treated as a loaded page and is not
        // forwarded.
        if (view != null && view.progress == 100) {
            listener.onPageLoaded(view = view, url = url)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failures of subresources such as images or scripts are ignored; only errors for the
        // top-level document reach the listener.
        if (view != null && request != null && request.isForMainFrame) {
            listener.onReceivedError(view = view, request = request, error = error)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (view != null) {
            listener.onPageStarted(view = view, url = url, favicon = favicon)
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (view != null && request != null && request.isForMainFrame) {
            listener.onReceivedHttpError(view = view, request = request, errorResponse = errorResponse)
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        super.onRenderProcessGone(view, detail)
        if (view != null) {
            listener.onRenderProcessGone(view = view, detail = detail)
        }
        // Returning false tells the system the loss was not handled, so the app process is
        // terminated as well.
        return false
    }
}
