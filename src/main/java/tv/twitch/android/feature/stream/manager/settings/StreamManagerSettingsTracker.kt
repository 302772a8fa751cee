/*
 * Reports page views under the fixed screen name "live_dashboard"; the caller supplies the
 * subscreen, which the presenter sets to "live_dashboard_options".
 */
package tv.twitch.android.feature.stream.manager.settings

import javax.inject.Inject

import tv.twitch.android.shared.analytics.PageViewTracker

class StreamManagerSettingsTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {
    fun trackStreamManagerSettingsPageView(subscreenName: String) {
        pageViewTracker.pageView(
            "live_dashboard",
            subscreenName
        )
    }

    companion object
}
