package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsCreatorTheatreInteractionsTracker
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction

/**
 * Reports the creator opening a story's insights as a stories-manager interaction.
 */
class CreatorBriefsStoryInsightsBannerTracker @Inject constructor(
    private val creatorTheatreInteractionsTracker: CreatorBriefsCreatorTheatreInteractionsTracker
) {
    fun trackOpenInsights(storyId: String) {
        creatorTheatreInteractionsTracker.trackStoriesManagerInteraction(storyId, CreatorBriefsTrackingInteraction.Insights)
    }
}
