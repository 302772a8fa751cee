/*
 * Hosts an embedded web view for leaderboard content and turns its page lifecycle, load failures
 * and script messages into presenter view events. A WebViewClient pushes page-start, page-finish
 * and error events through the delegate's event dispatcher. eventObserver merges that stream with
 * events from the JavaScript bridge object. render drives the web view from presenter state:
 * Preloading and Loading set cookies and load the URL, Loaded shows the view at collapsed or
 * expanded height, and the remaining states hide it. The height helpers edit the content view's
 * layout params, so the view should be added to a container before a Loading or Loaded state is
 * rendered.
 */
package tv.twitch.android.shared.leaderboards.webview

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.reactivex.Flowable
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.leaderboards.R
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri
import tv.twitch.android.core.activities.R as ActivitiesR
import tv.twitch.android.core.resources.R as TR

/**
 * Takes an already inflated content view that must contain the shared web_view id; the bridge
 * object is both injected into the page and used as a second event source.
 */
class LeaderboardsWebViewDelegate(
    contentView: View,
    private val webViewHelper: WebViewHelper,
    private val webViewUtil: WebViewUtil,
    private val appIntegrationLeaderboard: AppIntegrationLeaderboard,
    private val mobileWebUri: TwitchMobileWebUri
) : RxViewDelegate<LeaderboardsWebViewPresenter.State, LeaderboardsWebViewPresenter.Event.ViewEvent>(contentView) {
    private val webView: WebView = findView(ActivitiesR.id.web_view)

    /**
     * Inflates with a null parent, so the root view gets no layout params until addToContainer
     * attaches it.
     */
    constructor(
        layoutInflater: LayoutInflater,
        appIntegrationLeaderboard: AppIntegrationLeaderboard,
        webViewHelper: WebViewHelper,
        webViewUtil: WebViewUtil,
        mobileWebUri: TwitchMobileWebUri
    ) : this(
        layoutInflater.inflate(R.layout.embedded_webview, null, false),
        webViewHelper,
        webViewUtil,
        appIntegrationLeaderboard,
        mobileWebUri
    )

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Every page start is reported, including subframe and redirect navigations the
                // web view surfaces here.
                eventDispatcher.pushEvent(LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewPageStartedLoading)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                eventDispatcher.pushEvent(LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewPageFinishedLoading)
            }

            @Suppress("OverridingDeprecatedMember")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // The legacy callback has no request, so it cannot be filtered by frame and is
                // always reported as a client error.
                dispatchWebViewClientError(errorCode, description)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                e: WebResourceError?
            ) {
                // A callback without an error object carries nothing to report and is dropped.
                if (e == null) {
                    return
                }

                // A null request has no path, so it is dropped like any subresource; for example,
                // a failing "avatar.png" in an iframe is ignored while "bundle.js" is reported.
                if (request == null || !request.isForMainFrame) {
                    val lastPathSegment = request?.url?.lastPathSegment

                    // Errors outside the main frame are only dispatched for JS resources
                    if (lastPathSegment?.endsWith(".js") != true) {
                        return
                    }
                }
                val errorCode = e.errorCode
                val description = e.description?.toString()
                // The description is converted from CharSequence to String and may stay null.
                dispatchWebViewClientError(errorCode, description)
            }

            // Every web view failure is tagged Client, which separates it from Content errors that
            // the page script reports through the bridge.
            private fun dispatchWebViewClientError(errorCode: Int, description: String?) {
                eventDispatcher.pushEvent(
                    LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewError(
                        errorCode,
                        description,
                        LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewErrorType.Client
                    )
                )
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                response: WebResourceResponse?
            ) {
                // Without a response there is no status code to report.
                response ?: return

                if (request == null || !request.isForMainFrame) {
                    val lastPathSegment = request?.url?.lastPathSegment

                    // Errors outside the main frame are only dispatched for JS resources
                    if (lastPathSegment?.endsWith(".js") != true) {
                        return
                    }
                }

                // The HTTP status and reason phrase become the error code and description, e.g.
                // 404 and "Not Found".
                dispatchWebViewClientError(response.statusCode, response.reasonPhrase)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
                // Cancelling stops the load on any certificate problem; only the primary error
                // code is reported, with no description.
                handler?.cancel()
                e?.let { dispatchWebViewClientError(e.primaryError, null) }
            }
        }

        // Page scripts reach the bridge under this global name; the web view exposes it to pages
        // loaded after the call.
        webView.addJavascriptInterface(appIntegrationLeaderboard, "AppIntegrationLeaderboard")

        // Settings are applied once here, before render triggers the first load.
        webViewUtil.setDefaultSettings(webView)
        webViewUtil.setWebContentsDebuggingEnabledForDebugBuildsOnly()
    }

    /**
     * Bridge events are mapped one to one onto view events, so presenter subscribers see both
     * sources as a single stream.
     */
    override fun eventObserver(): Flowable<LeaderboardsWebViewPresenter.Event.ViewEvent> {
        return super.eventObserver()
            .mergeWith(
                appIntegrationLeaderboard.eventObserver()
                    .map {
                        when (it) {
                            is AppIntegrationLeaderboard.Event.ContentCollapseStateUpdated -> LeaderboardsWebViewPresenter.Event.ViewEvent.ContentCollapseStateUpdated(
                                it.isCollapsed
                            )

                            is AppIntegrationLeaderboard.Event.OnUserClicked -> LeaderboardsWebViewPresenter.Event.ViewEvent.OnUserClicked(
                                it.login
                            )

                            is AppIntegrationLeaderboard.Event.OnGiftButtonClicked -> LeaderboardsWebViewPresenter.Event.ViewEvent.OnGiftButtonClicked(
                                it.giftButtonText
                            )

                            is AppIntegrationLeaderboard.Event.OnLoadError ->
                                LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewError(
                                    it.errorCode,
                                    it.errorMessage,
                                    LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewErrorType.Content
                                )

                            // OnAppBooted is matched by equality rather than by type, since it
                            // carries no data.
                            AppIntegrationLeaderboard.Event.OnAppBooted -> LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewAppBooted

                            is AppIntegrationLeaderboard.Event.OnLoadSuccess -> LeaderboardsWebViewPresenter.Event.ViewEvent.WebContentLoadingSuccess(
                                it.isEmpty
                            )

                            is AppIntegrationLeaderboard.Event.WebViewNavigationStartTime -> LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewNavigationStart(
                                it.webViewEpochTimeMillis
                            )

                            is AppIntegrationLeaderboard.Event.WebViewLoadSuccessTime -> LeaderboardsWebViewPresenter.Event.ViewEvent.WebViewLoadSuccessTime(
                                it.webViewEpochTimeMillis
                            )
                        }
                    }
            )
    }

    /**
     * Each state is handled on its own, with no memory of the previous one, so layout and
     * visibility depend only on the state being rendered.
     */
    override fun render(state: LeaderboardsWebViewPresenter.State) {
        when (state) {
            LeaderboardsWebViewPresenter.State.Uninitialized -> {
                contentView.visibility = View.GONE
            }
            is LeaderboardsWebViewPresenter.State.Loading -> {
                // The cookie set depends on the domain the URL came from; both it and the auth
                // cookie are set before load so the first request carries them.
                webViewHelper.addCookiesToWebView(
                    webView,
                    state.url.toString(),
                    when (state.source) {
                        TwitchMobileWebUri.TwitchDomain.TACHYON -> mobileWebUri.generateTachyonCookies()
                        TwitchMobileWebUri.TwitchDomain.TWILIGHT -> mobileWebUri.generateTwilightCookies()
                    }
                )
                webViewHelper.addAuthCookie(webView, state.url.toString())
                // The view stays hidden and transparent during loading and is only shown once a
                // Loaded state arrives.
                contentView.visibility = View.GONE
                webView.visibility = View.GONE
                webView.setBackgroundColor(Color.TRANSPARENT)
                load(state.url)
                // Starting at the collapsed height keeps the hidden view small until the presenter
                // decides its final size.
                setCollapseHeight()
            }
            is LeaderboardsWebViewPresenter.State.Loaded -> {
                // The container follows isVisible, while the web view itself is always made
                // visible here.
                contentView.visibilityForBoolean(state.isVisible)
                webView.visibility = View.VISIBLE
                if (state.isCollapsed) {
                    setCollapseHeight()
                } else {
                    // The height is reapplied on every Loaded render, so toggling isCollapsed
                    // switches between header height and full height.
                    setExpandedHeight()
                }
            }
            // Hiding leaves the web view and its loaded page in place, so a later Loaded state can
            // show it without reloading.
            LeaderboardsWebViewPresenter.State.Hidden, is LeaderboardsWebViewPresenter.State.Error -> {
                contentView.visibility = View.GONE
            }
            is LeaderboardsWebViewPresenter.State.Preloading -> {
                // Preloading sets cookies and loads the page but leaves visibility and height
                // untouched, so content can load while the view is hidden.
                webViewHelper.addCookiesToWebView(
                    webView,
                    state.url.toString(),
                    when (state.source) {
                        TwitchMobileWebUri.TwitchDomain.TACHYON -> mobileWebUri.generateTachyonCookies()
                        TwitchMobileWebUri.TwitchDomain.TWILIGHT -> mobileWebUri.generateTwilightCookies()
                    }
                )

                webViewHelper.addAuthCookie(webView, state.url.toString())
                load(state.url)
            }
        }
    }

    /**
     * Detaches the view from any current parent first, so moving it between containers does not
     * fail because it already has a parent.
     */
    fun addToContainer(container: ViewDelegateContainer) {
        contentView.removeFromParentAndAddTo(container.viewGroup)
    }

    fun collapseWebContent() {
        // Clicks the second button on the page, which collapses the web content
        webView.evaluateJavascript("document.getElementsByTagName('button')[1].click();", null)
    }

    private fun load(uri: Uri) {
        // Skips reloading when the web view already shows this URL; a Preloading state followed by
        // a Loading state for the same URL loads only once.
        if (webView.url != uri.toString()) {
            webView.loadUrl(uri.toString())
        }
    }

    private fun setExpandedHeight() {
        val layoutParams = contentView.layoutParams
        // Expanded means filling the parent in height.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning the params is what makes the view request a new layout with the changed
        // height.
        contentView.layoutParams = layoutParams
    }

    private fun setCollapseHeight() {
        val layoutParams = contentView.layoutParams
        // Collapsed height is the medium header dimension, in pixels.
        layoutParams.height = context.resources.getDimensionPixelSize(TR.dimen.header_height_medium)
        contentView.layoutParams = layoutParams
    }

    companion object
}
