/*
 * Gives a listener the page start, the page finish, network and HTTP errors and the loss of the
 * render process, each with the WebView it concerns.
 */
package tv.twitch.android.shared.portal

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * The WebView callbacks that [TwitchBridgeWebViewClient] passes on.
 */
interface TwitchBridgeWebViewClientListener {
    fun onPageLoaded(view: WebView, url: String?)

    /**
     * Both request and error are nullable, so a handler has to cope with either being absent.
     */
    fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?)

    fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?)

    fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?)

    /**
     * Comes after the WebView's renderer has died or been killed, after which the view can no
     * longer draw or run scripts.
     */
    fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?)
}
