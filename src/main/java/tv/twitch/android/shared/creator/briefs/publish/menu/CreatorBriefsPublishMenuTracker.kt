/*
 * Maps three composer gestures to fixed action and detail strings and forwards each to the shared
 * composer tracker; the two send events differ only in their detail value, public or subscriber.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

class CreatorBriefsPublishMenuTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker,
) {
    fun trackManipulatedBaseLayer() {
        composerTracker.trackComposerInteraction(
            action = "pinch_zoom_photo",
            actionDetails = "pinch_zoom",
        )
    }

    fun trackPublishToPublic() {
        composerTracker.trackComposerInteraction(
            action = "send",
            actionDetails = "public",
        )
    }

    fun trackPublishToSubscribers() {
        composerTracker.trackComposerInteraction(
            action = "send",
            actionDetails = "subscriber",
        )
    }
}
