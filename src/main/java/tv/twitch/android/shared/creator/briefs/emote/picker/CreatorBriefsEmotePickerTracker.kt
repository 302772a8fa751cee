package tv.twitch.android.shared.creator.briefs.emote.picker

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

/**
 * Tracks an emote added to the story from the picker as a composer interaction.
 */
class CreatorBriefsEmotePickerTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    fun trackEmoteAdded() {
        composerTracker.trackComposerInteraction(
            action = "add_layer",
            actionDetails = "emote"
        )
    }
}
