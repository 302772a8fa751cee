/*
 * Sends a stories manager interaction event for one brief. The event carries the signed-in user's
 * id, the brief id and the interaction's tracking value under the "action" key.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CreatorBriefsCreatorTheatreInteractionsTracker @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val analyticsTracker: AnalyticsTracker
) {
    companion object {
        const val STORY_MANAGER_INTERACTION_TRACKING_KEY = "stories_manager_interaction"
        private const val USER_ID_KEY = "user_id"
        private const val STORIES_ID_KEY = "stories_id"
        private const val ACTION_KEY = "action"
    }

    /**
     * Builds a fresh map on each call, so unlike the composer tracker, no properties carry over
     * between events.
     */
    fun trackStoriesManagerInteraction(briefId: String, interaction: CreatorBriefsTrackingInteraction) {
        val propertyMap: MutableMap<String, Any?> = mutableMapOf(
            USER_ID_KEY to accountManager.userId,
            STORIES_ID_KEY to briefId,
            ACTION_KEY to interaction.getInteractionTrackingValue()
        )

        analyticsTracker.trackEvent(STORY_MANAGER_INTERACTION_TRACKING_KEY, propertyMap)
    }
}
