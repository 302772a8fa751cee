/*
 * Reports composer background choices through the shared composer tracker, sending an interaction
 * name together with the value "add".
 */
package tv.twitch.android.shared.stories.composer.background.tracking

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

class StoriesComposerBackgroundTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker,
) {
    fun trackBackgroundClipSelected() {
        composerTracker.trackComposerInteraction(
            "select_clip",
            "add",
        )
    }

    /**
     * Sends the same "add" value as clip selection, so only the interaction name tells the two
     * events apart.
     */
    fun trackBackgroundPhotoSelected() {
        composerTracker.trackComposerInteraction(
            "select_photo",
            "add",
        )
    }
}
