/*
 * Reports composer interactions through the briefs composer tracker. Each method sends one fixed
 * actionDetails label with the action "initiate", marking when the user starts picking a clip,
 * photo or background, or starts editing the caption.
 */
package tv.twitch.android.shared.stories.composition

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

class StoryCompositionTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    fun trackSelectClip() {
        composerTracker.trackComposerInteraction(
            actionDetails = "select_clip",
            action = "initiate"
        )
    }

    fun trackSelectPhoto() {
        composerTracker.trackComposerInteraction(
            actionDetails = "select_photo",
            action = "initiate"
        )
    }

    fun trackSelectBackground() {
        composerTracker.trackComposerInteraction(
            actionDetails = "change_background",
            action = "initiate"
        )
    }

    /**
     * The caption editor is reported under the label add_caption.
     */
    fun trackOpenDescriptionEditor() {
        composerTracker.trackComposerInteraction(
            actionDetails = "add_caption",
            action = "initiate"
        )
    }
}
