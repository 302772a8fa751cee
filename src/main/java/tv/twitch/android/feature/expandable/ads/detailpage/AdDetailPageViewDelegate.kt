/*
 * Inflates a page holding a toolbar and a web view, and sets the web view up to run the ad's
 * JavaScript. Events from the JavaScript interface and the web view client go into
 * webViewEventDispatcher, which AdDetailPagePresenter subscribes to. The toolbar's navigation
 * button sends Close through the regular view event dispatcher. render keeps the page hidden until
 * the state reports the modal as ready.
 */
package tv.twitch.android.feature.expandable.ads.detailpage

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.expandable.ads.R
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.display.ads.DisplayAdWebViewClient
import tv.twitch.android.shared.display.ads.expandable.ExpandableAdWebViewEvent
import tv.twitch.android.shared.display.ads.expandable.addExpandableAdJavascriptInterface

class AdDetailPageViewDelegate(
    context: Context
) : RxViewDelegate<AdDetailPagePresenter.State, AdDetailPagePresenter.Event.View>(
    contentView = LayoutInflater.from(context).inflate(R.layout.ad_detail_page_view, null, false)
) {
    private val toolbar: Toolbar = contentView.findViewById(R.id.toolbar)
    private val webView = contentView.findViewById<WebView>(R.id.expandable_ad_webview)
    /**
     * Public so the presenter can subscribe to it; it is separate from the view event stream,
     * which carries only Presenter.Event.View types.
     */
    val webViewEventDispatcher = EventDispatcher<DisplayAdViewDelegate.ViewEvent>()

    init {
        // Scripts, pop-up windows and DOM storage are enabled for the ad content, zoom is
        // disabled, and file access is turned off.
        with(webView) {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportZoom(false)
            settings.domStorageEnabled = true
            // Cached resources are used when present, even if expired, and the network is used
            // only otherwise.
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            settings.allowContentAccess = true
            settings.allowFileAccess = false
            // From this interface only OnModalReady is forwarded, as the OnModalReady view event;
            // the other interface events are dropped.
            addExpandableAdJavascriptInterface(
                webView,
                useExperiments = true
            ) { event ->
                when (event) {
                    is ExpandableAdWebViewEvent.OnFallbackUrlSet -> {
                    }
                    ExpandableAdWebViewEvent.OnModalOpened -> {
                    }
                    ExpandableAdWebViewEvent.OnModalReady -> webViewEventDispatcher.pushEvent(DisplayAdViewDelegate.ViewEvent.OnModalReady)
                    is ExpandableAdWebViewEvent.OnInitExperiments -> {
                    }
                }
            }
            // The client shares the same dispatcher, so any events it raises reach the presenter
            // through the same subscription as the modal-ready signal.
            webViewClient = DisplayAdWebViewClient(webViewEventDispatcher)
        }

        toolbar.setNavigationOnClickListener {
            eventDispatcher.pushEvent(AdDetailPagePresenter.Event.View.Close)
        }
    }

    override fun render(state: AdDetailPagePresenter.State) {
        when (state) {
            // Init covers both the time before any HTML arrives and the time after Close or back
            // press.
            AdDetailPagePresenter.State.Init -> hide()
            is AdDetailPagePresenter.State.Loaded -> {
                if (state.isModalReady) {
                    show()
                } else {
                    hide()

                    // Loaded only while the modal is not ready yet, so the ready signal (and a
                    // click after it) shows the page as loaded rather than loading it again.
                    webView.loadDataWithBaseURL(
                        null,
                        state.html,
                        "text/html;",
                        "utf-8",
                        null
                    )
                }
            }
        }
    }
}
