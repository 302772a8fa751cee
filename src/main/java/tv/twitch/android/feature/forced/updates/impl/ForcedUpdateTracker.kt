/*
 * Sends analytics for the forced update screen: one page view under a fixed page name, and one
 * event for each button choice.
 */
package tv.twitch.android.feature.forced.updates.impl

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class ForcedUpdateTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker
) {

    fun trackPageView() {
        pageViewTracker.pageView(PAGE_NAME)
    }

    fun trackPlayStoreClick() {
        analyticsTracker.trackEvent(ButtonClick.PlayStore.trackingStr, emptyMap())
    }

    fun trackViewInBrowserClick() {
        analyticsTracker.trackEvent(ButtonClick.ViewInBrowser.trackingStr, emptyMap())
    }

    /**
     * trackingStr is the event name passed to trackEvent. Both click events are sent with an empty
     * properties map.
     */
    enum class ButtonClick(val trackingStr: String) {
        PlayStore("play_store"),
        ViewInBrowser("view_in_browser")
    }

    companion object {
        /**
         * This is the page name reported for each page view of the screen.
         */
        private const val PAGE_NAME = "ForceUpdateScreen"
    }
}
