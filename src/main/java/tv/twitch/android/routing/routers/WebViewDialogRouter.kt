/*
 * Declares opening a URL in a web view dialog with a nullable source, and handling a view URL
 * intent with an optional title.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.webview.WebViewSource

interface WebViewDialogRouter {
    fun showWebViewDialog(activity: FragmentActivity, url: String, source: WebViewSource?)

    fun handleViewUrlIntent(fragmentActivity: FragmentActivity, url: String, title: String? = null)
}
