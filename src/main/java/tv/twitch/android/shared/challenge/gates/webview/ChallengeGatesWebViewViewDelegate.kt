/*
 * Hosts a WebView that loads a challenge page and turns the page's JavaScript bridge callbacks,
 * plus the delegate's own pushed events, into one stream of presenter view events. Both portal
 * bridges are registered on the WebView during construction, so pages loaded later can call them.
 * Rendering the Init state sets cookies and then loads the URL. Later states only show or hide the
 * progress bar, show a network error toast, or do nothing for Reauth.
 */
package tv.twitch.android.shared.challenge.gates.webview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import io.reactivex.Flowable
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.challenge.gates.R
import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewPresenter.Event.ViewEvent
import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewPresenter.State
import tv.twitch.android.shared.portal.bridges.WebviewIntegrationPortalBridge
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.core.strings.R as CoreStringsR

class ChallengeGatesWebViewViewDelegate(
  context: Context,
  view: View,
  private val webViewHelper: WebViewHelper,
  private val challengeGatesUrlUtil: ChallengeGatesUrlUtil,
  private val toastUtil: ToastUtil,
  private val webviewIntegrationPortalBridge: WebviewIntegrationPortalBridge,
  private val challengeGatesPortalBridge: ChallengeGatesPortalBridge
) : RxViewDelegate<State, ViewEvent>(context, view) {
  /**
   * Public so code holding the delegate can reach the WebView directly; both lookups expect the
   * inflated layout to contain the web_view and loading_indicator ids.
   */
  val webView: WebView = findView(R.id.web_view)
  private val progressBar: ProgressBar = findView(R.id.loading_indicator)

  /**
   * Inflates challenge_gates_webview with attachToRoot false, so group only supplies layout
   * parameters and the caller still adds the view; group may be null.
   */
  constructor(
    context: Context,
    group: ViewGroup?,
    webViewHelper: WebViewHelper,
    challengeGatesUrlUtil: ChallengeGatesUrlUtil,
    toastUtil: ToastUtil,
    webviewIntegrationPortalBridge: WebviewIntegrationPortalBridge,
    challengeGatesPortalBridge: ChallengeGatesPortalBridge
  ) : this(
    context,
    LayoutInflater.from(context).inflate(R.layout.challenge_gates_webview, group, false),
    webViewHelper,
    challengeGatesUrlUtil,
    toastUtil,
    webviewIntegrationPortalBridge,
    challengeGatesPortalBridge
  )

  /**
   * Registration happens here, before render can reach loadUrl, because a WebView exposes added
   * JavaScript interfaces only to pages loaded after the call.
   */
  init {
    webView.addJavascriptInterface(
      webviewIntegrationPortalBridge,
      webviewIntegrationPortalBridge.javascriptInterfaceName
    )
    webView.addJavascriptInterface(
      challengeGatesPortalBridge,
      challengeGatesPortalBridge.getJavascriptInterfaceName()
    )
  }

  override fun eventObserver(): Flowable<ChallengeGatesWebViewPresenter.Event.ViewEvent> {
    // Maps each portal bridge event one-to-one onto the matching presenter event, passing the four
    // reauth fields through unchanged.
    val challengeGatesPortalBridgeObserver =
      challengeGatesPortalBridge
        .eventObserver()
        .map { event ->
          when (event) {
            is ChallengeGatesPortalBridge.Event.OnClose ->
              ChallengeGatesWebViewPresenter.Event.ViewEvent.OnClose(event.status)
            is ChallengeGatesPortalBridge.Event.OnReauthRequired ->
              ChallengeGatesWebViewPresenter.Event.ViewEvent.OnReauthRequired(
                event.challengeId,
                event.challengeKind,
                event.challengeOrigin,
                event.challengeInput
              )
            is ChallengeGatesPortalBridge.Event.UnknownChallengeInputFormat ->
              ChallengeGatesWebViewPresenter.Event.ViewEvent.UnknownChallengeInputFormat
          }
        }
    // Only ReportWebviewReady has meaning here: it signals the end of loading. Every other
    // integration event collapses into OtherWebviewIntegrationEvent.
    val webviewIntegrationPortalBridgeObserver =
      webviewIntegrationPortalBridge
        .eventObserver()
        .map { event ->
          when (event) {
            is WebviewIntegrationPortalBridge.Event.ReportWebviewReady ->
              ChallengeGatesWebViewPresenter.Event.ViewEvent.PageFinishedLoading
            else -> ChallengeGatesWebViewPresenter.Event.ViewEvent.OtherWebviewIntegrationEvent
          }
        }
    // Pushed view events and both bridge streams are interleaved in arrival order, with no
    // priority between them.
    return super.eventObserver()
      .mergeWith(challengeGatesPortalBridgeObserver)
      .mergeWith(webviewIntegrationPortalBridgeObserver)
  }

  override fun render(state: State) {
    when (state) {
      is State.Init -> {
        // Both the generated cookies and the auth cookie are set before loadUrl, so the first
        // request for state.url already carries them.
        webViewHelper.addCookiesToWebView(
          webView,
          state.url,
          challengeGatesUrlUtil.generateTwilightCookies()
        )
        webViewHelper.addAuthCookie(webView, state.url)
        // Pushed before loadUrl, so this event always precedes any PageFinishedLoading produced by
        // the page's ready report.
        pushEvent(ChallengeGatesWebViewPresenter.Event.ViewEvent.PageBeganLoading)
        webView.loadUrl(state.url)
      }
      is State.Loading -> progressBar.visibility = View.VISIBLE
      is State.Loaded -> progressBar.visibility = View.GONE
      is State.Error -> toastUtil.showToast(CoreStringsR.string.network_error, Toast.LENGTH_LONG)
      is State.Reauth -> {}
    }
  }
}
