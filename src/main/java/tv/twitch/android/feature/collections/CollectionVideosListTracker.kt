/*
 * Sends page-view and tap analytics for a collection's video list, tagging every event with the
 * injected screen name and the fixed "collections" sub-screen.
 */
package tv.twitch.android.feature.collections

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker

class CollectionVideosListTracker @Inject constructor(
    @Named("screenName") private val screenName: String,
    @Named private val targetUserId: Int,
    private val pageViewTracker: PageViewTracker
) {
    fun trackViewEvents() {
        // The injected target user id is reported as the channel id.
        pageViewTracker.pageView(screenName, SUB_SCREEN, channelId = targetUserId)
    }

    fun trackVideoTapped(position: Int, contentId: String, isResumeWatching: Boolean) {
        pageViewTracker.uiInteraction(
            screenName,
            "tap",
            SUB_SCREEN,
            ITEM_NAME,
            cellDetail = if (isResumeWatching) CELL_DETAIL else null,
            cellIndex = position,
            contentId = contentId
        )
    }

    companion object {
        private const val SUB_SCREEN = "collections"
        private const val ITEM_NAME = "video_cell"
        private const val CELL_DETAIL = "resume_watching"
    }
}
