/*
 * Holds the injected helpers and bridges, so a caller supplies only a Context and an optional
 * parent to build a ChallengeGatesWebViewViewDelegate.
 */
package tv.twitch.android.shared.challenge.gates.webview

import android.content.Context
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.shared.portal.bridges.WebviewIntegrationPortalBridge
import tv.twitch.android.util.ToastUtil

class ChallengeGatesWebViewViewDelegateFactory @Inject constructor(
  private val webViewHelper: WebViewHelper,
  private val challengeGatesUrlUtil: ChallengeGatesUrlUtil,
  private val toastUtil: ToastUtil,
  private val webviewIntegrationPortalBridge: WebviewIntegrationPortalBridge,
  private val challengeGatesPortalBridge: ChallengeGatesPortalBridge
) {
  /**
   * Each call builds a new delegate, but every delegate gets the same bridge instances held by
   * this factory and registers them on its own WebView.
   */
  fun createViewDelegate(context: Context, group: ViewGroup?) =
    ChallengeGatesWebViewViewDelegate(
      context,
      group,
      webViewHelper,
      challengeGatesUrlUtil,
      toastUtil,
      webviewIntegrationPortalBridge,
      challengeGatesPortalBridge
    )
}
