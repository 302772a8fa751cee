/*
 * Wraps the web view screen layout. It looks up the toolbar, web view and progress bar, forwards
 * page start and finish callbacks from a WebViewClient as events, and renders presenter states.
 * Rendering Initialized sets the title and loads the URL, which in turn produces the page events.
 * Loading and Loaded show and hide the progress bar, and Error shows a long network-error toast.
 */
package tv.twitch.android.core.activities.webview

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import tv.twitch.android.core.activities.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.util.ToastUtil

class WebViewActivityViewDelegate : RxViewDelegate<WebViewActivityPresenter.State, WebViewActivityViewDelegate.WebViewEvent> {

    private val toastUtil: ToastUtil
    val toolbar: Toolbar
    val webView: WebView
    private val progressBar: ProgressBar

    constructor(root: View, toastUtil: ToastUtil) : super(root) {
        this.toolbar = findView(R.id.actionBar)
        this.toastUtil = toastUtil
        this.webView = findView(R.id.web_view)
        this.progressBar = findView(R.id.loading_indicator)
        // Each callback calls super and then pushes an event, which the presenter turns into
        // Loading or Loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pushEvent(WebViewEvent.PageBeganLoading)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pushEvent(WebViewEvent.PageFinishedLoading)
            }
        }
    }

    constructor(layoutInflater: LayoutInflater, toastUtil: ToastUtil) :
            this(layoutInflater.inflate(R.layout.activity_web_view, null, false), toastUtil)

    override fun render(state: WebViewActivityPresenter.State) {
        when (state) {
            is WebViewActivityPresenter.State.Initialized -> {
                val webViewParams = state.webViewParams
                toolbar.title = webViewParams.title
                // Starts navigation, which fires the onPageStarted and onPageFinished callbacks
                // set up in the constructor.
                webView.loadUrl(webViewParams.url)
            }
            is WebViewActivityPresenter.State.Loading -> progressBar.setVisibility(View.VISIBLE)
            is WebViewActivityPresenter.State.Loaded -> progressBar.setVisibility(View.GONE)
            is WebViewActivityPresenter.State.Error -> toastUtil.showToast(StringsR.string.network_error,
                Toast.LENGTH_LONG)
        }
    }

    sealed class WebViewEvent: ViewDelegateEvent {
        object PageBeganLoading : WebViewEvent()
        object PageFinishedLoading : WebViewEvent()
    }
}
