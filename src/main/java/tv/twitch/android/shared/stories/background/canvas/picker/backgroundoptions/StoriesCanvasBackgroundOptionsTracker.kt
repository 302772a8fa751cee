package tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

/**
 * Reports the background chosen in the picker as a composer interaction.
 */
class StoriesCanvasBackgroundOptionsTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    fun trackBackgroundColorSelected(trackingId: String) {
        composerTracker.trackComposerInteraction(action = "select_background", actionDetails = trackingId)
    }
}
