package tv.twitch.android.shared.videos.list

import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Tracker used to track analytics for [VideoListPresenter]
 */
class VideoListTracker private constructor(private val screenName: String,
                                           private val subscreen: String,
                                           private val gameName: String?,
                                           private val targetUserId: Int,
                                           private val sectionHeader: String,
                                           private val pageViewTracker: PageViewTracker) {

    /**
     * Channel-scoped list: gameName is left null in page views.
     */
    constructor(screenName: String, subscreen: String, targetUserId: Int, sectionHeader: String, pageViewTracker: PageViewTracker)
            : this(screenName, subscreen, null, targetUserId, sectionHeader, pageViewTracker)

    /**
     * Game-scoped list: targetUserId is sent as 0 because there is no single target user.
     */
    constructor(screenName: String, subscreen: String, gameName: String, sectionHeader: String, pageViewTracker: PageViewTracker)
            : this(screenName, subscreen, gameName, 0, sectionHeader, pageViewTracker)

    /**
     * Tracks viewing the video list
     */
    fun trackViewEvents() {
        // Exactly one of gameName or a nonzero targetUserId is normally set, depending on which
        // constructor was used.
        pageViewTracker.pageView(location = screenName, subScreen = subscreen, game = gameName,
                channelId = targetUserId, sectionHeader = sectionHeader)

    }

    /**
     * Tracks that a single video has been tapped
     *
     * @param clipNum The video's position in the list.
     */
    fun trackVideoTapped(clipNum: Int, contentId: String, isResumeWatching: Boolean) {
        // cellDetail is sent only for resume-watching taps. sectionHeader goes as the section
        // header here too, matching the page view.
        pageViewTracker.uiInteraction(screenName = screenName, interactionType = "tap", subScreen = subscreen, itemName = "video_cell",
                cellDetail = if (isResumeWatching) "resume_watching" else null, sectionHeader = sectionHeader, contentId = contentId,
                cellIndex = clipNum)
    }

    companion object

}
