package tv.twitch.android.shared.creator.briefs.composer.overlay.actions

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

/**
 * Tracks the overlay's actions as composer interactions.
 */
class BriefsOverlayActionsTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    /** The fill button switches a video or clip between filling the story and fitting in it. */
    fun trackFillToggled() {
        composerTracker.trackComposerInteraction(
            action = "tap",
            actionDetails = "toggle_fill"
        )
    }
}
