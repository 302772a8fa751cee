/*
 * Opens the expandable ad in its own activity, handing it the ad HTML as an intent extra. It is
 * the implementation injected for the shared ExpandableAdsRouter interface.
 */
package tv.twitch.android.feature.expandable.ads.routers

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.expandable.ads.activity.ExpandableAdsActivity
import tv.twitch.android.shared.display.ads.routers.ExpandableAdsRouter

class ExpandableAdsRouterImpl @Inject constructor() : ExpandableAdsRouter {

    override fun launchExpandableAdViewActivityBehindTheatre(
        activity: FragmentActivity,
        htmlContent: String
    ) {
        val intent = Intent(activity, ExpandableAdsActivity::class.java)

        // Start the ad activity in a fresh task, clearing whatever was there before
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The HTML travels as a plain string extra under the "html_content" key, so the receiving
        // activity has to read that same key.
        intent.putExtra("html_content", htmlContent)
        activity.startActivity(intent)
    }
}
