/*
 * Sends a single UI interaction event per tap to the page view tracker.
 */
package tv.twitch.android.feature.creator.quick.action.stream.marker

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Records taps on the stream manager's stream marker quick action.
 */
class CreatorQuickActionStreamMarkerTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {
    fun trackQuickActionTapped() {
        // Screen, interaction type and item name are fixed strings, so every tap reports an
        // identical event whatever the channel.
        pageViewTracker.uiInteraction(
            screenName = "creator_mode_stream_manager",
            interactionType = "tap",
            itemName = "quick_action_stream_marker"
        )
    }
}
