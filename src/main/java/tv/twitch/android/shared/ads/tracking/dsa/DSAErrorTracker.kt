/*
 * Sends a DSA error to analytics as an ad_dsa_error event through the injected AnalyticsTracker,
 * with the given error type and message as its only two properties.
 */
package tv.twitch.android.shared.ads.tracking.dsa

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class DSAErrorTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
) {

    fun trackDSAError(errorType: String, errorMessage: String) {
        val properties = mutableMapOf<String, Any>()
        properties["error_type"] = errorType
        properties["error_message"] = errorMessage

        analyticsTracker.trackEvent(
            "ad_dsa_error",
            properties
        )
    }

    companion object
}
