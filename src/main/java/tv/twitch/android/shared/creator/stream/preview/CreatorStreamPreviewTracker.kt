/*
 * Sends one analytics event, creator_mode_preview_load, whose video_status property is the
 * tracking string of the given preview state.
 */
package tv.twitch.android.shared.creator.stream.preview

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class CreatorStreamPreviewTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    fun trackPreviewLoad(state: PreviewState) {
        analyticsTracker.trackEvent("creator_mode_preview_load", mapOf("video_status" to state.trackingString))
    }

    companion object {}

    /**
     * The tracking strings are the values actually sent. Renaming a constant leaves reported data
     * unchanged, but editing a string changes it.
     */
    enum class PreviewState(val trackingString: String) {
        Offline("offline"),
        Live("live"),
        Hosting("hosting"),
        Paused("paused"),
        FailedToLoad("failed_to_load")
    }
}
