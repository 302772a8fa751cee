package tv.twitch.android.shared.creator.home

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * Logs a page view of creator home under its screen name, with the medium and content it was
 * opened with.
 */
class CreatorHomeTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @Named("screen_name") private val screenName: String,
    @Named("medium") private val medium: String,
    @Named("content") private val content: String
) {
    fun trackPageView() {
        pageViewTracker.pageView(
            location = screenName,
            medium = medium,
            content = content
        )
    }
}
