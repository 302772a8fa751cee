/*
 * Records the creator's interactions with a story's options menu. Each one goes to the
 * theatre-interactions tracker as a stories-manager interaction tagged with the story id. It
 * overrides the base hook for a more-options request and adds events for tapping delete and
 * confirming it. Each of these three events maps to its own interaction value.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.creator

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuTracker
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsCreatorTheatreInteractionsTracker
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction

class CreatorStoriesPlayerOptionsMenuTracker @Inject constructor(
    private val creatorTheatreInteractionsTracker: CreatorBriefsCreatorTheatreInteractionsTracker
) : CreatorBriefsPlayerOptionsMenuTracker() {
    override fun trackMoreOptionsRequested(storyId: String) {
        creatorTheatreInteractionsTracker.trackStoriesManagerInteraction(storyId, CreatorBriefsTrackingInteraction.More)
    }

    fun trackDeleteTap(storyId: String) {
        creatorTheatreInteractionsTracker.trackStoriesManagerInteraction(storyId, CreatorBriefsTrackingInteraction.Delete)
    }

    fun trackDeleteConfirm(storyId: String) {
        creatorTheatreInteractionsTracker.trackStoriesManagerInteraction(storyId, CreatorBriefsTrackingInteraction.DeleteConfirm)
    }
}
