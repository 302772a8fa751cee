/*
 * Reports mention-sticker composer interactions through the shared composer tracker: a successful
 * mention add as an add_layer action with mention details, and a refused mention as an error with
 * mention_not_allowed.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

class CreatorBriefsMentionsStickerEditorTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    fun trackAddMention() {
        composerTracker.trackComposerInteraction(
            action = "add_layer",
            actionDetails = "mention"
        )
    }

    fun trackMentionNotAllowed() {
        composerTracker.trackComposerInteraction(
            action = "error",
            actionDetails = "mention_not_allowed"
        )
    }

    companion object
}
