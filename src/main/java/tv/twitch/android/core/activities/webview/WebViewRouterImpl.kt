/*
 * Resolves the given string resource ids through the activity and opens WebViewActivity with the
 * resulting title, an optional subtitle and the close-button flag.
 */
package tv.twitch.android.core.activities.webview

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.WebViewRouter

class WebViewRouterImpl @Inject constructor() : WebViewRouter {
    override fun showWebViewActivity(
        fragmentActivity: FragmentActivity,
        titleResId: Int,
        subtitleResId: Int?,
        showCloseButton: Boolean
    ) {
        val title = fragmentActivity.getString(titleResId)
        // The subtitle is resolved only when an id is given, so a null subtitleResId reaches the
        // activity as null.
        WebViewActivity.launchActivity(
            fragmentActivity,
            title,
            subtitleResId?.let { fragmentActivity.getString(it) },
            showCloseButton
        )
    }
}
