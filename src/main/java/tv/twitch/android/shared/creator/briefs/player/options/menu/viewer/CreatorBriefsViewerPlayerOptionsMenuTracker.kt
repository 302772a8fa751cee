/*
 * Turns the viewer options menu's actions into viewer theatre interactions.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.viewer

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.player.options.menu.CreatorBriefsPlayerOptionsMenuTracker
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker

/**
 * Reports the viewer's menu actions as interactions with the story on display.
 */
class CreatorBriefsViewerPlayerOptionsMenuTracker @Inject constructor(
    private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker
) : CreatorBriefsPlayerOptionsMenuTracker() {
    /**
     * Opening the menu is reported as the More interaction through the viewer theatre tracker.
     */
    override fun trackMoreOptionsRequested(storyId: String) {
        viewerTheatreTracker.trackStoriesDisplayInteraction(CreatorBriefsTrackingInteraction.More)
    }

    /**
     * Sends the Report interaction through the same tracker, so both menu actions go out the same
     * way.
     */
    fun trackReport() {
        viewerTheatreTracker.trackStoriesDisplayInteraction(CreatorBriefsTrackingInteraction.Report)
    }
}
