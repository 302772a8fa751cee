/*
 * The DSA web view delegate is supplied with the activity's inflater, the two web view helpers and
 * the mobile web URI. The factory only holds these injected values and hands them to
 * DSAWebViewDelegate.create.
 */
package tv.twitch.android.shared.ads.dsa

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.WebViewUtil
import tv.twitch.android.core.activities.webview.WebViewHelper
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri

/** Makes the embedded web view that shows an ad's DSA (transparency) page. */
class DSAWebViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val webViewHelper: WebViewHelper,
    private val webViewUtil: WebViewUtil,
    private val mobileWebUri: TwitchMobileWebUri
) : ViewDelegateFactory<DSAWebViewDelegate>() {
    override fun createViewDelegate(): DSAWebViewDelegate {
        // The inflater is taken from the activity so the delegate's views are inflated with the
        // activity's context and theme.
        return DSAWebViewDelegate.create(LayoutInflater.from(activity), webViewHelper, webViewUtil, mobileWebUri)
    }
}
