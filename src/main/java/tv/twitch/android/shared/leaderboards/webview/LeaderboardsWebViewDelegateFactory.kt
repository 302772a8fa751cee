package tv.twitch.android.shared.leaderboards.webview

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

/**
 * Builds the leaderboard's web view, each with its own JavaScript bridge: for the chat header when
 * the presenter inflates it, and for the preloader directly.
 */
class LeaderboardsWebViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val webViewHelper: WebViewHelper,
    private val webViewUtil: WebViewUtil,
    private val mobileWebUri: TwitchMobileWebUri
) : ViewDelegateFactory<LeaderboardsWebViewDelegate>() {
    public override fun createViewDelegate(): LeaderboardsWebViewDelegate {
        return LeaderboardsWebViewDelegate(
            LayoutInflater.from(activity),
            AppIntegrationLeaderboard(EventDispatcher()),
            webViewHelper,
            webViewUtil,
            mobileWebUri
        )
    }
}
