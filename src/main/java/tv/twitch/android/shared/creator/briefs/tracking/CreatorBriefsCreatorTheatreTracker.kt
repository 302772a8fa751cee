/*
 * Records a stories manager view event for a single brief. It includes the current user id, the
 * brief's id, the brief's total view count and the injected medium.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief

/**
 * Unlike the other trackers in this package that inject medium as nullable, this constructor
 * requires a non-null String.
 */
class CreatorBriefsCreatorTheatreTracker @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val analyticsTracker: AnalyticsTracker,
    @Named("medium") private val medium: String
) {
    companion object {
        const val STORY_MANAGER_VIEW_TRACKING_KEY = "stories_manager_view"
        private const val USER_ID_KEY = "user_id"
        private const val STORIES_ID_KEY = "stories_id"
        private const val STORIES_TOTAL_VIEW_COUNT_KEY = "total_views"
        private const val MEDIUM_KEY = "medium"
    }

    fun trackStoriesManagerView(brief: CreatorBrief) {
        val propertyMap: MutableMap<String, Any?> = mutableMapOf(
            USER_ID_KEY to accountManager.userId,
            STORIES_ID_KEY to brief.id,
            STORIES_TOTAL_VIEW_COUNT_KEY to brief.views,
            MEDIUM_KEY to medium,
        )

        analyticsTracker.trackEvent(STORY_MANAGER_VIEW_TRACKING_KEY, propertyMap)
    }
}
