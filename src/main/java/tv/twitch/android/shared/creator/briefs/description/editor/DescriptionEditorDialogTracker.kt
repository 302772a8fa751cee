package tv.twitch.android.shared.creator.briefs.description.editor

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

/**
 * Tracks a caption added to the story (Done in the description editor) as a composer interaction.
 */
class DescriptionEditorDialogTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    fun trackAddCaptionDone() {
        composerTracker.trackComposerInteraction(
            actionDetails = "add_caption",
            action = "complete"
        )
    }
}
