/*
 * Reports steps of the onboarding prompt as firefly_onboarding events, each carrying the feed
 * location name, the step and an action. Tapping next records two events in order: the next action
 * on the first step and then the impression of the second step.
 */
package tv.twitch.android.shared.firefly.onboarding

import javax.inject.Inject
import tv.twitch.android.models.Feed
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.analytics.AnalyticsTracker

class FireflyOnboardingTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    /**
     * Reports the same location name as the other events.
     */
    fun trackOnboardingStart(feedLocation: FeedLocation) {
        analyticsTracker.trackEvent(
                "firefly_onboarding",
                mapOf(
                    "location" to feedLocation.getFeedLocationName(),
                    "firefly_onboarding_step" to "streams_you_love",
                    "action" to "impression"
                )
        )
    }

    fun trackOnboardingNextClicked(feedLocation: FeedLocation) {
        analyticsTracker.trackEvent(
                "firefly_onboarding",
                mapOf(
                    "location" to feedLocation.getFeedLocationName(),
                    "firefly_onboarding_step" to "streams_you_love",
                    "action" to "next"
                )
        )
        // The second step's impression is sent here, right after the first step's next action,
        // rather than from a separate call.
        analyticsTracker.trackEvent(
                "firefly_onboarding",
                mapOf(
                    "location" to feedLocation.getFeedLocationName(),
                    "firefly_onboarding_step" to "followed_channels",
                    "action" to "impression"
                )
        )
    }

    /**
     * Dismissal is recorded as the next action on the followed_channels step.
     */
    fun trackOnboardingDismissed(feedLocation: FeedLocation) {
        analyticsTracker.trackEvent(
                "firefly_onboarding",
                mapOf(
                    "location" to feedLocation.getFeedLocationName(),
                    "firefly_onboarding_step" to "followed_channels",
                    "action" to "next"
                )
        )
    }

    private fun FeedLocation.getFeedLocationName(): String {
        // Three feed locations map to Feed names, and the rest use the enum constant's own name.
        // Because this when is an expression without else, any new FeedLocation constant must get
        // a branch here.
        return when (this) {
            FeedLocation.DISCOVER_LIVE -> Feed.Live.name
            FeedLocation.DISCOVER_CLIPS -> Feed.Clips.name
            FeedLocation.LIVE_FOLLOWS -> Feed.LiveFollowing.name
            FeedLocation.CLIPS_FOLLOWS,
            FeedLocation.LIVE_CATEGORY,
            FeedLocation.CLIPS_CATEGORY -> this.name
        }
    }

    companion object
}
