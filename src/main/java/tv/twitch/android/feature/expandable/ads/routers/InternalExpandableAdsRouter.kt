/*
 * Routes inside the expandable ad feature in two ways: it adds the ad web view fragment to an
 * activity, or it opens a URL in a Custom Tab. The tab is tied to the browser package that
 * CustomTabHelper returns; when that package is null, the intent stays unpinned and Android picks
 * the handler.
 */
package tv.twitch.android.feature.expandable.ads.routers

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.expandable.ads.CustomTabHelper
import tv.twitch.android.feature.expandable.ads.ExpandableAdFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class InternalExpandableAdsRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val customTabHelper: CustomTabHelper
) {
    fun routeToExpandableAdWebView(activity: FragmentActivity) {
        fragmentRouter.addDefaultFragmentWithoutBackStack(
            activity,
            ExpandableAdFragment(),
            "ExpandableAdFragment"
        )
    }

    fun launchCustomTab(activity: FragmentActivity, url: String) {
        val customTabIntentBuilder = CustomTabsIntent.Builder()
        // Lets the tab hide its URL bar while the page scrolls, giving the ad more room.
        customTabIntentBuilder.setUrlBarHidingEnabled(true)
        // Keeps the link in the browser tab rather than letting it open as an Instant App.
        customTabIntentBuilder.setInstantAppsEnabled(false)

        val customTabIntent = customTabIntentBuilder.build()
        customTabHelper.getCustomTabsPackage(activity)
            ?.let { customTabIntent.intent.setPackage(it) }

        // NO_HISTORY drops the tab from the back stack once the user leaves it, so returning to
        // the app does not reopen the ad page.
        customTabIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        customTabIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        customTabIntent.launchUrl(activity, Uri.parse(url))
    }
}
