/*
 * Records a portal's lifecycle milestones and sends each step as a "portals_hosting_app_event"
 * analytics event. Each public method takes a time from dateProvider, or from the caller for the
 * twilight timings. It stores that time in a first-date slot, then builds the event. A slot keeps
 * only the first date it receives, so later calls never move an earlier milestone. Each event
 * carries every milestone recorded so far, plus its own time, medium and url.
 */
package tv.twitch.android.shared.portal

import android.webkit.WebResourceResponse
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.DateProvider
import tv.twitch.android.util.DateProviderImpl

class PortalTracker(
    private val dateProvider: DateProvider = DateProviderImpl(),
    private val analyticsTracker: AnalyticsTracker,
    private val url: String,
    private val medium: String
) {
    private val portalStartedFirstDateSpadeProperty = FirstDateSpadeProperty("portal_started_time_millis")
    private val pageStartedFirstDateSpadeProperty = FirstDateSpadeProperty("portal_page_started_time_millis")
    private val pageLoadedFirstDateSpadeProperty = FirstDateSpadeProperty("portal_page_loaded_time_millis")
    private val twilightFetchFirstDateSpadeProperty = FirstDateSpadeProperty("portal_twilight_fetch_time_millis")
    private val twilightNavigationStartFirstDateSpadeProperty =
        FirstDateSpadeProperty("portal_twilight_navigation_start_time_millis")
    private val twilightInteractiveFirstDateSpadeProperty =
        FirstDateSpadeProperty("portal_twilight_interactive_time_millis")

    fun trackPortalStarted() {
        val date = dateProvider.date
        // Storing the date before sending the event means the event already includes its own
        // milestone.
        portalStartedFirstDateSpadeProperty.trackDate(date)
        trackPortalHostingAppEvent(PortalHostingAppEventName.PORTAL_STARTED, date)
    }

    fun trackPageStarted() {
        val date = dateProvider.date
        // If this is called twice, at 1000 and then 2000, portal_page_started_time_millis stays
        // 1000 while the second event's own time is 2000.
        pageStartedFirstDateSpadeProperty.trackDate(date)
        trackPortalHostingAppEvent(PortalHostingAppEventName.PAGE_STARTED, date)
    }

    fun trackPageLoaded() {
        val date = dateProvider.date
        pageLoadedFirstDateSpadeProperty.trackDate(date)
        trackPortalHostingAppEvent(PortalHostingAppEventName.PAGE_LOADED, date)
    }

    /**
     * The three dates come from the caller rather than dateProvider. The event's own time is the
     * interactive date.
     */
    fun trackTwilightInteractive(
        twilightFetchDate: Date,
        twilightNavigationStartDate: Date,
        twilightInteractiveDate: Date
    ) {
        twilightFetchFirstDateSpadeProperty.trackDate(twilightFetchDate)
        twilightNavigationStartFirstDateSpadeProperty.trackDate(twilightNavigationStartDate)
        twilightInteractiveFirstDateSpadeProperty.trackDate(twilightInteractiveDate)
        trackPortalHostingAppEvent(PortalHostingAppEventName.TWILIGHT_INTERACTIVE, twilightInteractiveDate)
    }

    /**
     * Finishing has no first-date slot, so repeated finishes each send an event with their own
     * time.
     */
    fun trackPortalFinished() {
        val date = dateProvider.date
        trackPortalHostingAppEvent(PortalHostingAppEventName.PORTAL_FINISHED, date)
    }

    /**
     * Every failure event uses the current time, and each failure kind adds its own extra keys.
     */
    fun trackFailure(failure: PortalWebViewEvent.Failure) {
        val date = dateProvider.date
        when (failure) {
            is PortalWebViewEvent.Failure.OnReceivedError ->
                trackPortalHostingAppEvent(
                    PortalHostingAppEventName.RECEIVED_ERROR,
                    date,
                    mapOf(
                        "error_code" to failure.errorCode,
                        "error_description" to failure.errorDescription
                    )
                )
            is PortalWebViewEvent.Failure.OnReceivedHttpError ->
                trackPortalHostingAppEvent(
                    PortalHostingAppEventName.RECEIVED_HTTP_ERROR,
                    date,
                    mapOf("http_response_status_code" to (failure.errorResponse?.statusCode ?: -1))
                )

            is PortalWebViewEvent.Failure.OnRenderProcessGone ->
                trackPortalHostingAppEvent(
                    PortalHostingAppEventName.RENDER_PROCESS_GONE,
                    date,
                    mapOf(
                        "portal_render_process_did_crash" to failure.didCrash,
                        "portal_renderer_priority_at_exit" to failure.rendererPriorityAtExit
                    )
                )

            else -> Unit // Unhandled
        }
    }

    private fun trackPortalHostingAppEvent(
        name: PortalHostingAppEventName,
        date: Date,
        extraProperties: Map<String, Any>? = null
    ) {
        // Standard keys go in first and extraProperties last. A shared key name would therefore
        // take the extra value.
        val properties = mutableMapOf<String, Any>().apply {
            put("portal_hosting_app_event_name", name.spadeName)
            put("portal_hosting_app_event_time_millis", date.time)
            put("location", medium)
            put("url", url)
            // A milestone that hasn't been recorded yet is left out of the map instead of being
            // sent as empty.
            portalStartedFirstDateSpadeProperty.addToEventProperties(this)
            pageStartedFirstDateSpadeProperty.addToEventProperties(this)
            pageLoadedFirstDateSpadeProperty.addToEventProperties(this)
            twilightFetchFirstDateSpadeProperty.addToEventProperties(this)
            twilightNavigationStartFirstDateSpadeProperty.addToEventProperties(this)
            twilightInteractiveFirstDateSpadeProperty.addToEventProperties(this)
            if (extraProperties != null) {
                putAll(extraProperties)
            }
        }
        analyticsTracker.trackEvent("portals_hosting_app_event", properties)
    }

    private enum class PortalHostingAppEventName(val spadeName: String) {
        PORTAL_STARTED("portal_started"),
        PAGE_STARTED("page_started"),
        PAGE_LOADED("page_loaded"),
        TWILIGHT_INTERACTIVE("twilight_interactive"),
        RECEIVED_ERROR("received_error"),
        RECEIVED_HTTP_ERROR("received_http_error"),
        RENDER_PROCESS_GONE("render_process_gone"),
        PORTAL_FINISHED("portal_finished")
    }

    /**
     * Holds the earliest date reported for one milestone and writes it under spadePropertyName
     * when set.
     */
    private class FirstDateSpadeProperty(private val spadePropertyName: String) {

        /**
         * Null means no date has been recorded yet.
         */
        private val firstDateAtomicReference = AtomicReference<Date?>()

        fun trackDate(date: Date) {
            // compareAndSet only succeeds while the value is null. The first caller wins, even
            // across threads, and later dates are dropped.
            firstDateAtomicReference.compareAndSet(null, date)
        }

        fun addToEventProperties(eventProperties: MutableMap<String, Any>) {
            // The value is written as epoch milliseconds through Date.time.
            firstDateAtomicReference.get()?.let { date ->
                eventProperties[spadePropertyName] = date.time
            }
        }
    }
}
