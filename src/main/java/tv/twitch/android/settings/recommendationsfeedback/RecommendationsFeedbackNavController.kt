/*
 * Opens the per-type recommendation feedback pages chosen from the settings menu. For the
 * category, channel and video destinations, it logs a page-click event with a label for that
 * destination. It then builds the matching per-type fragment and adds or recreates it through the
 * fragment router. Any other destination returns before anything is tracked or routed.
 */
package tv.twitch.android.settings.recommendationsfeedback

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.recommendations.DiscoveryContentTracker
import tv.twitch.android.shared.settings.SettingsNavigationController

class RecommendationsFeedbackNavController @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
    private val discoveryContentTracker: DiscoveryContentTracker,
) : SettingsNavigationController {

    override fun navigateToSettingFragment(settingsDestination: SettingsDestination, bundle: Bundle?) {
        // Each branch logs the click before it yields the fragment, so tracking happens even when
        // routing later fails.
        val fragment: RecommendationsSettingsPerTypeFragment = when (settingsDestination) {
            SettingsDestination.RecommendationsFeedbackPerCategory -> {
                discoveryContentTracker.recFeedbackSettingsPageClick("rec_feedback_settings_categories")
                RecommendationsSettingsPerTypeFragment.Category()
            }
            SettingsDestination.RecommendationsFeedbackPerChannel -> {
                discoveryContentTracker.recFeedbackSettingsPageClick("rec_feedback_settings_channels")
                RecommendationsSettingsPerTypeFragment.Channel()
            }
            SettingsDestination.RecommendationsFeedbackPerVideos -> {
                discoveryContentTracker.recFeedbackSettingsPageClick("rec_feedback_settings_videos")
                RecommendationsSettingsPerTypeFragment.Videos()
            }
            // Destinations outside the recommendations feedback pages are not handled here
            else -> return
        }
        // The destination's string form is the fragment tag, so opening the same destination again
        // targets the same tag; the optional bundle is forwarded as given.
        fragmentRouter.addOrRecreateFragment(
            fragmentActivity = activity,
            fragment = fragment,
            fragmentTag = settingsDestination.toString(),
            bundle = bundle
        )
    }
}
