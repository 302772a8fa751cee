/*
 * Measures how long a page stays shown. trackPageView stamps the start time and reports the page
 * view. trackPageViewEnd then sends a pageview_end event whose duration is the current time minus
 * that stamp. The start time is a single field, so a second trackPageView restarts the timer.
 */
package tv.twitch.android.shared.creator.briefs.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class CreatorBriefsPageViewTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker,
    private val accountManager: TwitchAccountManager,
    @Named("medium") private val medium: String?,
    @Named("content") private val content: String?,
) {
    /**
     * Stays zero until trackPageView runs. If trackPageViewEnd is called first, page_duration
     * equals the current epoch time in milliseconds.
     */
    private var pageViewStartTimeMs = 0L

    fun trackPageView(location: String) {
        pageViewStartTimeMs = System.currentTimeMillis()
        pageViewTracker.pageView(
            location = location,
            medium = medium,
            content = content,
        )
    }

    /**
     * The end event carries channel id and medium but not the injected content, which only the
     * page view call receives.
     */
    fun trackPageViewEnd(location: String, channelId: String? = null) {
        val properties = buildProperties(location, channelId)
        analyticsTracker.trackEvent(ANALYTICS_PAGEVIEW_END_EVENT, properties)
    }

    private fun buildProperties(
        location: String,
        channelId: String?
    ) = mutableMapOf<String, Any?>(
        USER_ID_KEY to "${accountManager.userId}",
        CHANNEL_ID_KEY to channelId,
        LOCATION_KEY to location,
        MEDIUM_KEY to medium,
        PAGE_DURATION_KEY to System.currentTimeMillis() - pageViewStartTimeMs
    )

    companion object {
        private const val ANALYTICS_PAGEVIEW_END_EVENT = "pageview_end"
        private const val USER_ID_KEY = "user_id"
        private const val CHANNEL_ID_KEY = "channel_id"
        private const val LOCATION_KEY = "location"
        private const val MEDIUM_KEY = "medium"
        private const val PAGE_DURATION_KEY = "page_duration"
    }
}
