/*
 * Turns each real-time client milestone into one analytics event with a flat map of attributes.
 * Connect, subscribe, disconnect and notification each have their own event name, and all four
 * carry the transport mode, so results can be split by transport. The methods only build a map and
 * hand it to the shared AnalyticsTracker. They keep no state, so they may be called in any order.
 */
package tv.twitch.android.shared.analytics

import javax.inject.Inject
import tv.twitch.android.core.pubsub.ISyntheticClockTestTracker

/**
 * Reports the round trips of the real-time clients (pub-sub and WSD) measured by the synthetic
 * clock test: connects, subscribes, disconnects and each clock notification's latency.
 */
class SyntheticClockTestTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) : ISyntheticClockTestTracker {

    override fun trackRRTClientConnect(transportMode: String) {
        analyticsTracker.trackEvent(EVENT_CONNECT, mapOf(ATTR_TRANSPORT_MODE to transportMode))
    }

    /**
     * A null failureReason is still put in the map, as a null value under failure_reason.
     */
    override fun trackRRTClientSubscribe(transportMode: String, topic: String, subSuccess: Boolean, failureReason: String?) {
        analyticsTracker.trackEvent(
            EVENT_SUBSCRIBE,
            mapOf(
                ATTR_TRANSPORT_MODE to transportMode,
                ATTR_TOPIC to topic,
                ATTR_SUCCESS to subSuccess,
                ATTR_FAILURE_REASON to failureReason
            )
        )
    }

    /**
     * closeCode goes in as an Int under close_code, next to the reason text.
     */
    override fun trackRRTClientDisconnect(transportMode: String, closeCode: Int, disconnectReason: String) {
        analyticsTracker.trackEvent(
            EVENT_DISCONNECT,
            mapOf(
                ATTR_TRANSPORT_MODE to transportMode,
                ATTR_CLOSE_CODE to closeCode,
                ATTR_DISCONNECT_REASON to disconnectReason
            )
        )
    }

    /**
     * latencyInMs is passed through unchanged; this method computes nothing from messageId or
     * timestamp.
     */
    fun trackRRTClientNotification(transportMode: String, latencyInMs: Long, messageId: String?, timestamp: String?, topic: String) {
        analyticsTracker.trackEvent(
            EVENT_NOTIFICATION,
            mapOf(
                ATTR_TRANSPORT_MODE to transportMode,
                ATTR_LATENCY to latencyInMs,
                ATTR_MESSAGE_ID to messageId,
                ATTR_TIMESTAMP to timestamp,
                ATTR_TOPIC to topic
            )
        )
    }

    /**
     * Some keys are shared between events: transport_mode appears in all four, and topic appears
     * in subscribe and notification.
     */
    companion object {
        private const val EVENT_CONNECT = "rrt_client_connect"
        private const val EVENT_SUBSCRIBE = "rrt_client_subscribe"
        private const val EVENT_DISCONNECT = "rrt_client_disconnect"
        private const val EVENT_NOTIFICATION = "rrt_client_notification"

        private const val ATTR_TRANSPORT_MODE = "transport_mode"
        private const val ATTR_TOPIC = "topic"
        private const val ATTR_SUCCESS = "success"
        private const val ATTR_FAILURE_REASON = "failure_reason"
        private const val ATTR_CLOSE_CODE = "close_code"
        private const val ATTR_DISCONNECT_REASON = "disconnect_reason"
        private const val ATTR_LATENCY = "latency_ms"
        private const val ATTR_MESSAGE_ID = "message_id"
        private const val ATTR_TIMESTAMP = "timestamp"
    }
}
