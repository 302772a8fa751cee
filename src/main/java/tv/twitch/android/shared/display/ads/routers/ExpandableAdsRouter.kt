/*
 * A single routing call that starts the expandable ad view from an activity, with its HTML
 * content.
 */
package tv.twitch.android.shared.display.ads.routers

import androidx.fragment.app.FragmentActivity

interface ExpandableAdsRouter {
    fun launchExpandableAdViewActivityBehindTheatre(activity: FragmentActivity, htmlContent: String)
}
