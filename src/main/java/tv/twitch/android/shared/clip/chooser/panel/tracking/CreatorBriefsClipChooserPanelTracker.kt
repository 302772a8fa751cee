/*
 * Reports clip chooser panel interactions through the shared composer tracker: page switches, sort
 * choices and a no-access error. Each method sends one interaction with a fixed action string and
 * a details string built from its argument. The class keeps no state, so calls may come in any
 * order.
 */
package tv.twitch.android.shared.clip.chooser.panel.tracking

import javax.inject.Inject
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.models.clips.trackingString
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage

class CreatorBriefsClipChooserPanelTracker @Inject constructor(
    private val composerTracker: CreatorBriefsComposerTracker
) {

    /**
     * Page changes and sort choices both send action "select_clip", so actionDetails is the only
     * thing that tells them apart.
     */
    fun trackPageChanged(page: CreatorClipsPage) {
        composerTracker.trackComposerInteraction(
            action = "select_clip",
            actionDetails = getTrackingActionDetailsValue(page)
        )
    }

    fun trackSortSelected(sort: ClipsSort) {
        // The details string is "sort_by_" followed by the sort's trackingString.
        composerTracker.trackComposerInteraction(
            action = "select_clip",
            actionDetails = "sort_by_${sort.trackingString}"
        )
    }

    fun trackClipSelectionError() {
        composerTracker.trackComposerInteraction(
            action = "error",
            actionDetails = "clip_no_access"
        )
    }

    /**
     * A when expression must cover every CreatorClipsPage value, so a new page needs a mapping
     * here before this compiles.
     */
    private fun getTrackingActionDetailsValue(page: CreatorClipsPage): String {
        return when (page) {
            CreatorClipsPage.ClipsOfUserChannel -> "my_channel"
            CreatorClipsPage.ClipsCuratedByUser -> "I_made"
        }
    }
}
