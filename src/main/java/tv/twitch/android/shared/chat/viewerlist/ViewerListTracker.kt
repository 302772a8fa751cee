/*
 * Reports viewer-list analytics: a latency span for loading the list, and a tap on the viewers
 * button tagged with the screen name injected under the "screenName" qualifier.
 */
package tv.twitch.android.shared.chat.viewerlist

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class ViewerListTracker @Inject constructor(
    @Named("screenName") private val screenName: String,
    private val latencyTracker: LatencyTracker,
    private val pageViewTracker: PageViewTracker
) {
    /**
     * Pair this with endViewerListLoad, since both use the "viewer_list" key.
     */
    fun startViewerListLoad() {
        latencyTracker.startTracking("viewer_list")
    }

    fun endViewerListLoad() {
        latencyTracker.stopTracking("viewer_list")
    }

    fun trackViewersButtonClicked() {
        pageViewTracker.uiInteraction(
            screenName = screenName,
            interactionType = "tap",
            itemName = "viewers_button"
        )
    }

    companion object
}
