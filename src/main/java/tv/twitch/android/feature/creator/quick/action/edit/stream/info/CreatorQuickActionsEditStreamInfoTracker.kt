package tv.twitch.android.feature.creator.quick.action.edit.stream.info

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Records taps on the stream manager's edit stream info quick action.
 */
class CreatorQuickActionsEditStreamInfoTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {
    fun trackQuickActionTapped() {
        pageViewTracker.uiInteraction(
            screenName = "creator_mode_stream_manager",
            interactionType = "tap",
            itemName = "quick_action_edit_stream_info"
        )
    }
}
