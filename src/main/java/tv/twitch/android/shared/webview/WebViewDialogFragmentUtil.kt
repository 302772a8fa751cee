/*
 * Routes a web-page request either to a dialog-hosted web view or, for Twitch hosts, to the action
 * view activity. Every overload forwards to WebViewDialogFragment.showWebViewDialog together with
 * the injected fragment router and in-app browser tracker, passing null for any session header or
 * title it does not take.
 */
package tv.twitch.android.shared.webview

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.routing.routers.ActivityRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.WebViewDialogRouter
import tv.twitch.android.shared.navigation.util.DeeplinkUrlHelper

class WebViewDialogFragmentUtil @Inject constructor(
    private val activityRouter: ActivityRouter,
    private val deeplinkUrlHelper: DeeplinkUrlHelper,
    private val fragmentRouter: IFragmentRouter,
    private val inAppBrowserTracker: InAppBrowserTracker,
) : WebViewDialogRouter {

    /**
     * The interface overload passes neither a title nor a session header.
     */
    override fun showWebViewDialog(activity: FragmentActivity, url: String, source: WebViewSource?) {
        WebViewDialogFragment.showWebViewDialog(activity, url, null, source, null, fragmentRouter, inAppBrowserTracker)
    }

    fun showWebViewDialog(activity: FragmentActivity, url: String, source: WebViewSource?, title: String?) {
        WebViewDialogFragment.showWebViewDialog(activity, url, null, source, title, fragmentRouter, inAppBrowserTracker)
    }

    fun showWebViewDialog(activity: FragmentActivity, url: String, sessionHeader: String?, source: WebViewSource?, title: String?) {
        WebViewDialogFragment.showWebViewDialog(activity, url, sessionHeader, source, title, fragmentRouter, inAppBrowserTracker)
    }

    override fun handleViewUrlIntent(fragmentActivity: FragmentActivity, url: String, title: String?) {
        if (deeplinkUrlHelper.isTwitchHost(url)) {
            // Twitch links are forwarded to the action view activity instead of a web view
            activityRouter.startActionViewActivityForUrl(fragmentActivity, url)
        } else {
            // Non-Twitch URLs always get WebViewSource.NewsFeed as their source, whichever screen
            // called handleViewUrlIntent, and the caller's title is passed through.
            showWebViewDialog(fragmentActivity, url, WebViewSource.NewsFeed, title)
        }
    }
}
