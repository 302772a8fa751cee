/*
 * Declares opening the web view activity by title resource; subtitle and close button are
 * optional.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface WebViewRouter {
    fun showWebViewActivity(fragmentActivity: FragmentActivity, titleResId: Int, subtitleResId: Int? = null, showCloseButton: Boolean = false)
}
