package tv.twitch.android.feature.schedule.management.impl

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * The schedule screen's page view, with the medium and content the screen was opened from.
 */
class ScheduleManagementTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String,
    @Named("medium") private val medium: String?,
    @Named("content") private val content: String?
) {
    fun trackPageView() {
        pageViewTracker.pageView(location = screenName, medium = medium, content = content)
    }
}
