/*
 * Hosts the DSA page in a WebView and turns its callbacks into view events for
 * DSAWebViewPresenter. Page start and finish, load errors, script HTTP failures, SSL errors, link
 * taps and the page's JavaScript close call each become one pushed event. The presenter answers
 * with states that render reacts to. On Loading it sets cookies, loads the URL and sizes the view.
 * On Loaded it shows the WebView, and on Error or Hide it hides the whole content view.
 */
package tv.twitch.android.shared.ads.dsa

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.isVisible
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ads.dsa.DSAWebViewPresenter.Event.ViewEvent.CloseWebView
import tv.twitch.android.shared.ads.dsa.DSAWebViewPresenter.Event.ViewEvent.LoadExternalUrl
import tv.twitch.android.shared.ads.dsa.DSAWebViewPresenter.Event.ViewEvent.WebViewClientError
import tv.twitch.android.shared.ads.dsa.DSAWebViewPresenter.Event.ViewEvent.WebViewPageFinishedLoading
import tv.twitch.android.shared.ads.dsa.DSAWebViewPresenter.Event.ViewEvent.WebViewPageStartedLoading
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

class DSAWebViewDelegate(
    contentView: View,
    private val webViewHelper: WebViewHelper,
    private val webViewUtil: WebViewUtil,
    private val mobileWebUri: TwitchMobileWebUri
) : RxViewDelegate<DSAWebViewPresenter.State, DSAWebViewPresenter.Event.ViewEvent>(contentView) {

    private val webView: WebView = findView(R.id.web_view)

    /**
     * Every callback only forwards a signal to the presenter and keeps no state of its own.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            eventDispatcher.pushEvent(WebViewPageStartedLoading)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            eventDispatcher.pushEvent(WebViewPageFinishedLoading)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // A callback with a null error is ignored, so only real load failures move the
            // presenter toward its error handling.
            if (error != null) {
                eventDispatcher.pushEvent(WebViewClientError)
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // Only HTTP failures of script resources are reported as errors
            if (errorResponse != null && request?.url?.lastPathSegment?.endsWith(".js") == true) {
                eventDispatcher.pushEvent(WebViewClientError)
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?
        ) {
            // Cancelling makes the WebView abort the load instead of continuing past the
            // certificate problem.
            handler?.cancel()
            if (error != null) {
                eventDispatcher.pushEvent(WebViewClientError)
            }
        }

        // Returning true stops the WebView from navigating itself, so every link the page follows
        // is handed to the presenter as LoadExternalUrl.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            eventDispatcher.pushEvent(LoadExternalUrl(request.url))
            return true
        }
    }

    init {
        webView.apply {
            this.webViewClient = this@DSAWebViewDelegate.webViewClient
            settings.javaScriptEnabled = true
            // The page's close request is mapped to CloseWebView, which the presenter uses to
            // dismiss the panel.
            addAdsDSAJavascriptInterface { event ->
                when (event) {
                    is DSAWebViewEvent.OnClickClose -> {
                        eventDispatcher.pushEvent(CloseWebView)
                    }
                }
            }
        }
        // The shared defaults are applied after the JavaScript setting above.
        webViewUtil.setDefaultSettings(webView)
        webViewUtil.setWebContentsDebuggingEnabledForDebugBuildsOnly()
    }

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            webViewHelper: WebViewHelper,
            webViewUtil: WebViewUtil,
            mobileWebUri: TwitchMobileWebUri,
        ): DSAWebViewDelegate {
            // Inflating with a null root drops the layout's own layout_ attributes, so
            // layoutWebView later sets explicit layout params.
            val view = layoutInflater.inflate(R.layout.dsa_embedded_webview, null, false)
            return DSAWebViewDelegate(view, webViewHelper, webViewUtil, mobileWebUri)
        }
    }

    override fun render(state: DSAWebViewPresenter.State) {
        // Uninitialized renders nothing, leaving the view as inflated.
        if (state != DSAWebViewPresenter.State.Uninitialized) {
            if (state is DSAWebViewPresenter.State.Loading) {
                // Cookies go in before load, so the first request for this URL already carries
                // them.
                webViewHelper.addCookiesToWebView(webView, state.url.toString(), mobileWebUri.generateTwilightCookies())
                webViewHelper.addAuthCookie(webView, state.url.toString())
                load(state.url)
                layoutWebView()
            } else if (state is DSAWebViewPresenter.State.Loaded) {
                webView.isVisible = true
                layoutWebView()
            } else if (state is DSAWebViewPresenter.State.Error) {
                contentView.isVisible = false
            } else if (state is DSAWebViewPresenter.State.Hide) {
                contentView.isVisible = false
            }
        }
    }

    private fun load(uri: Uri) {
        // Skips a reload when the WebView already shows this exact URL, so rendering Loading again
        // does not restart the page.
        if (webView.url != uri.toString()) {
            webView.loadUrl(uri.toString())
        }
    }

    /**
     * Sizes the content view to the window's visible display frame; for a frame of 1080 by 2200
     * pixels the view gets layout params of 1080 by 2200.
     */
    private fun layoutWebView() {
        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)
        val height = rect.height()
        val width = rect.width()
        contentView.layoutParams =
            FrameLayout.LayoutParams(width, height)
    }
}
