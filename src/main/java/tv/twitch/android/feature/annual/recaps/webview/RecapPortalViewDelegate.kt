/*
 * Shows the recap page in a web view and turns the toolbar's close button and the page load
 * callbacks into presenter events. The presenter answers with states. Initialized registers the
 * JavaScript bridge, sets the cookies and loads the url. Loading, Loaded and Error only switch
 * which of the indicator, the error view and the web view can be seen. The page callbacks follow
 * loadUrl, so their events come after Initialized has been rendered.
 */
package tv.twitch.android.feature.annual.recaps.webview

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

/**
 * The recap page in a web view, with a toolbar whose close button dismisses it, a loading
 * indicator and an error view.
 */
class RecapPortalViewDelegate(
    context: Context,
    container: ViewGroup?,
    private val webViewHelper: WebViewHelper,
    webViewUtil: WebViewUtil,
    private val mobileWebUri: TwitchMobileWebUri,
    private val recapUrlUtil: RecapUrlUtil,
    buildConfig: BuildConfigUtil
) : RxViewDelegate<RecapPortalPresenter.State, RecapPortalPresenter.Event>(
    context,
    LayoutInflater.from(context).inflate(R.layout.recap_portal_view, container, false)
) {
    private val webView: WebView = findView(R.id.web_view)
    private val loadingIndicator: View = findView(R.id.loading_indicator)
    private val errorGroup: View = findView(R.id.error_group)
    private val toolbar: Toolbar = findView(R.id.toolbar)

    init {
        toolbar.setNavigationOnClickListener { pushEvent(RecapPortalPresenter.Event.Dismiss) }
        // Each page callback is passed on as an event without touching the views here; the views
        // only change when render receives a state.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pushEvent(RecapPortalPresenter.Event.PageBeganLoading)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pushEvent(RecapPortalPresenter.Event.PageFinishedLoading)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failure of the main frame reports the page as failed; a failing
                // sub-resource such as an image leaves the page showing.
                if (request?.isForMainFrame == true) {
                    pushEvent(RecapPortalPresenter.Event.PageFailedToLoad)
                }
            }
        }
        webViewUtil.setDefaultSettings(webView)
        // Debugging of the web contents is turned on only when the build config reports debug
        // enabled.
        if (buildConfig.isDebugConfigEnabled()) {
            webViewUtil.setWebContentsDebuggingEnabledForDebugBuildsOnly()
        }
    }

    override fun render(state: RecapPortalPresenter.State) {
        when (state) {
            is RecapPortalPresenter.State.Initialized -> {
                // The bridge is added before loadUrl, since an added JavaScript interface is only
                // visible to pages loaded after it is added.
                webView.addJavascriptInterface(state.bridge, state.bridge.getJavascriptInterfaceName())
                // The cookie set matches the domain RecapUrlUtil builds the url for; with its
                // TWILIGHT value, the Twilight cookies are sent.
                val cookies = when (recapUrlUtil.twitchDomain) {
                    TwitchMobileWebUri.TwitchDomain.TACHYON -> mobileWebUri.generateTachyonCookies()
                    TwitchMobileWebUri.TwitchDomain.TWILIGHT -> mobileWebUri.generateTwilightCookies()
                }
                // The cookies, including the auth cookie, are set for the url before loadUrl, so
                // the first request already carries them.
                webViewHelper.addCookiesToWebView(webView, state.url, cookies)
                webViewHelper.addAuthCookie(webView, state.url)
                webView.loadUrl(state.url)
            }
            RecapPortalPresenter.State.Loading -> show(loading = true, error = false)
            RecapPortalPresenter.State.Loaded -> show(loading = false, error = false)
            RecapPortalPresenter.State.Error -> show(loading = false, error = true)
        }
    }

    private fun show(loading: Boolean, error: Boolean) {
        loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        errorGroup.visibility = if (error) View.VISIBLE else View.GONE
        // On error the web view becomes INVISIBLE rather than GONE, so it keeps its size in the
        // layout; while loading it stays visible.
        webView.visibility = if (error) View.INVISIBLE else View.VISIBLE
    }
}
