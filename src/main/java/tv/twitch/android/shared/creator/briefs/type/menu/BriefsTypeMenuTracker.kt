package tv.twitch.android.shared.creator.briefs.type.menu

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.creator.briefs.tracking.getBaseTypeTrackingValue

/**
 * Tracks the story type chosen in the type menu (camera, clips or canvas) as a composer
 * interaction.
 */
class BriefsTypeMenuTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {
    fun trackCompositionTypeChange(compositionType: CreatorBriefCompositionType) {
        composerTracker.trackComposerInteraction(
            action = "change_type",
            actionDetails = compositionType.getBaseTypeTrackingValue()
        )
    }
}
