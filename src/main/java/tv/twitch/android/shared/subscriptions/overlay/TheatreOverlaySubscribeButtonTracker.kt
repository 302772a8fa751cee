/*
 * Sends analytics events for a subscribe upsell overlay, all under the one event name
 * "mobile_subs_upsell". bind stores a channel id and timeout duration, and trackEvent adds them to
 * every event together with an upsell id that the caller passes in. The TrackingEvent enum
 * supplies each event's action, details and button text. If trackEvent runs before bind, the
 * channel and timeout fields go out as null.
 */
package tv.twitch.android.shared.subscriptions.overlay

import java.util.UUID

import javax.inject.Inject

import tv.twitch.android.shared.analytics.AnalyticsTracker

class TheatreOverlaySubscribeButtonTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
) {
    private var channelId: Int? = null
    private var timeoutDuration: Float? = null

    /**
     * Returns a new random UUID string on every call, so a caller must keep and reuse one value to
     * link the events of a single upsell.
     */
    fun generateUpsellId() = UUID.randomUUID().toString()

    fun bind(channelId: Int, timeoutDuration: Float) {
        this.channelId = channelId
        this.timeoutDuration = timeoutDuration
    }

    fun trackEvent(trackingEvent: TrackingEvent, upsellId: String) {
        // is_subscribed is always sent as false, and a TrackingEvent field that is unset goes into
        // the map as a null value.
        val eventMap = mapOf(
            "user_id" to channelId,
            "upsell_id" to upsellId,
            "action" to trackingEvent.action,
            "action_details" to trackingEvent.actionDetails,
            "is_subscribed" to false,
            "button_cta" to trackingEvent.buttonCta,
            "timeout_duration" to timeoutDuration
        )

        analyticsTracker.trackEvent(SUBS_UPSELL_TRACKING_EVENT, eventMap)
    }

    /**
     * Each constant fixes the three reported strings. For example, USER_CLICKS_DISMISS_ICON sends
     * action "dismiss", details "user_click_x" and a null CTA.
     */
    enum class TrackingEvent(
        val action: String,
        val actionDetails: String? = null,
        val buttonCta: String? = null,
    ) {
        UPSELL_LOADED(
            action = "load",
            buttonCta = "Subscribe",
        ),
        USER_SWIPES_DOWN_TO_DISMISS(
            action = "dismiss",
            actionDetails = "user_swipe"
        ),
        USER_CLICKS_DISMISS_ICON(
            action = "dismiss",
            actionDetails = "user_click_x"
        ),
        TRACKING_DISMISSES_AFTER_TIMEOUT(
            action = "dismiss",
            actionDetails = "client_timeout"
        ),
        DISMISSED_DUE_TO_PIP_MODE(
            action = "dismiss",
            actionDetails = "pip_mode_start"
        ),
        USER_CLICKS_SUBSCRIBE(
            action = "click",
            buttonCta = "Subscribe"
        ),
    }

    companion object {
        private const val SUBS_UPSELL_TRACKING_EVENT = "mobile_subs_upsell"
    }
}
