package tv.twitch.android.shared.webview

import javax.inject.Inject

import tv.twitch.android.shared.analytics.AnalyticsTracker

class InAppBrowserTracker @Inject constructor(
    private val mAnalyticsTracker: AnalyticsTracker
) {
    /**
     * Track open in app browser event, sends url param and source_location
     */
    fun trackOpenInAppBrowser(url: String, source: String) {
        // Both properties are sent on every open, even when url or source is empty.
        val properties = hashMapOf(
            "source_location" to source,
            "url" to url
        )
        mAnalyticsTracker.trackEvent("in_app_browser", properties)
    }
}
