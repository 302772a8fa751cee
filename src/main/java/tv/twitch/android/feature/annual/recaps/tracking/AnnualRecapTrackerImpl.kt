/*
 * Reports recap analytics, always under the event name recap_app_interaction, with an action field
 * taken from RecapTrackingAction and, for some calls, an action_details field. trackError also
 * probes the system WebView package and adds the result as error_reason.
 */
package tv.twitch.android.feature.annual.recaps.tracking

import android.os.Build
import android.webkit.WebView
import javax.inject.Inject
import tv.twitch.android.feature.annual.recaps.pub.AnnualRecapTracker
import tv.twitch.android.feature.annual.recaps.pub.RecapError
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.shared.analytics.AnalyticsTracker

class AnnualRecapTrackerImpl @Inject constructor(private val analyticsTracker: AnalyticsTracker) :
    AnnualRecapTracker {

    /**
     * Works out WebView status before sending: API 26 and up query the current WebView package,
     * giving SUCCESS or NULL_PACKAGE, older devices get SDK_VERSION_TOO_LOW, and any exception
     * from the query becomes EXCEPTION_GETTING_PACKAGE. For example, RecapError.LOADING with a
     * null package sends action "error", action_details "loading" and error_reason
     * "webview:NULL_PACKAGE".
     */
    override fun trackError(error: RecapError) {
        var webviewStatus: RecapWebviewStatus
        try {
            webviewStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WebView.getCurrentWebViewPackage()?.let {
                    RecapWebviewStatus.SUCCESS
                } ?: RecapWebviewStatus.NULL_PACKAGE
            } else {
                RecapWebviewStatus.SDK_VERSION_TOO_LOW
            }
        } catch (e: Exception) {
            webviewStatus = RecapWebviewStatus.EXCEPTION_GETTING_PACKAGE
        }

        analyticsTracker.trackEvent(
            "recap_app_interaction",
            mutableMapOf<String, String>(
                "action" to RecapTrackingAction.ERROR.value,
                "action_details" to error.value,
                "error_reason" to "webview:" + webviewStatus.name
            )
        )
    }

    /**
     * Sends the enum name, e.g. "SHELF_TITLE", not its value "shelf_title".
     */
    override fun trackShown(location: RecapIngressLocation) {
        analyticsTracker.trackEvent(
            "recap_app_interaction",
            mutableMapOf<String, String>(
                "action" to RecapTrackingAction.SHOWN.value,
                "action_details" to location.name
            )
        )
    }

    override fun trackLoading() {
        analyticsTracker.trackEvent(
            "recap_app_interaction",
            mutableMapOf<String, String>(
                "action" to RecapTrackingAction.LOADING.value
            )
        )
    }

    override fun trackDismiss() {
        analyticsTracker.trackEvent(
            "recap_app_interaction",
            mutableMapOf<String, String>(
                "action" to RecapTrackingAction.DISMISS.value
            )
        )
    }

    override fun trackShare() {
        analyticsTracker.trackEvent(
            "recap_app_interaction",
            mutableMapOf<String, String>(
                "action" to RecapTrackingAction.SHARE.value
            )
        )
    }

    companion object
}
