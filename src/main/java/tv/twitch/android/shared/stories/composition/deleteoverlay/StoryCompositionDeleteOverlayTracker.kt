/*
 * Logs layer deletions from the story composition delete overlay through the shared composer
 * tracker.
 */
package tv.twitch.android.shared.stories.composition.deleteoverlay

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.creator.briefs.tracking.getTrackingValue
import tv.twitch.android.shared.stories.interactive.InteractiveItem

class StoryCompositionDeleteOverlayTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker,
) {
    /**
     * Sends "delete_layer" with the item's getTrackingValue result as the second argument, so the
     * logged value depends on which item was deleted.
     */
    fun trackDeleteLayer(interactiveItem: InteractiveItem) {
        composerTracker.trackComposerInteraction(
            "delete_layer",
            interactiveItem.getTrackingValue(),
        )
    }
}
