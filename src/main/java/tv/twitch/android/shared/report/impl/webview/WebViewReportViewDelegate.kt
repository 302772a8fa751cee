/*
 * Inflates the report web view layout and turns page callbacks and toolbar back taps into
 * presenter view events. It also renders presenter states onto the toolbar, web view, progress bar
 * and toasts. The secondary constructor inflates the layout. The primary one takes a ready view
 * and, unless a helper is given, builds the toolbar helper from that view's toolbar.
 */
package tv.twitch.android.shared.report.impl.webview

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.report.impl.R
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.core.activities.R as coreR
import tv.twitch.android.core.strings.R as stringsR

/**
 * The default toolbar helper looks up R.id.toolbar in the view passed in, so that view must
 * contain the toolbar.
 */
class WebViewReportViewDelegate(context: Context,
                                view: View,
                                private val toastUtil: ToastUtil,
                                private val toolbarHelper: IToolbarHelper = ToolbarHelper(view.findViewById(R.id.toolbar))
) : RxViewDelegate<WebViewReportPresenter.State, WebViewReportPresenter.Event.View>(context, view) {
    val webView: WebView = findView(coreR.id.web_view)
    private val progressBar: ProgressBar = findView(coreR.id.loading_indicator)

    init {
        // Every page start and finish emits an event, including navigations inside the web view,
        // so Loading and Loaded can repeat once per page.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pushEvent(WebViewReportPresenter.Event.View.PageBeganLoading)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pushEvent(WebViewReportPresenter.Event.View.PageFinishedLoading)
            }
        }

        // The toolbar's back arrow emits Dismiss, which the presenter handles the same way as a
        // back press.
        toolbarHelper.setBackNavigationListener {
            pushEvent(WebViewReportPresenter.Event.View.Dismiss)
        }
    }

    /**
     * The layout is inflated without attaching it to the container, which is used only for layout
     * parameters and may be null.
     */
    constructor(context: Context, container: ViewGroup?, toastUtil: ToastUtil): this(context, LayoutInflater.from(context).inflate(R.layout.report_webview, container, false), toastUtil)

    /**
     * Init sets the title from the display name and loads the URL. Loading shows the progress bar
     * and Loaded hides it. Error shows a long network-error toast and leaves the progress bar as
     * it is.
     */
    override fun render(state: WebViewReportPresenter.State) {
        if (state is WebViewReportPresenter.State.Init) {
            toolbarHelper.setToolbarTitle(context.getString(stringsR.string.report_username, state.displayName))
            webView.loadUrl(state.url)
        } else if (state is WebViewReportPresenter.State.Loading) {
            progressBar.visibility = View.VISIBLE
        } else if (state is WebViewReportPresenter.State.Loaded) {
            progressBar.visibility = View.GONE
        } else if (state is WebViewReportPresenter.State.Error) {
            toastUtil.showToast(stringsR.string.network_error, Toast.LENGTH_LONG)
        }
    }
}
