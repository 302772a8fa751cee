package tv.twitch.android.shared.creator.briefs.text.editor

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

/**
 * Tracks a text submitted to the story from the text editor as a composer interaction.
 */
class CreatorBriefsTextEditorTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    fun trackAddText() {
        composerTracker.trackComposerInteraction(
            action = "add_layer",
            actionDetails = "text"
        )
    }
}
