/*
 * Implements IPubSubTracker by turning pubsub client callbacks into analytics events. Incoming
 * messages are counted per topic name in a map guarded by lock. startMessagesCountTracking
 * launches at most one background loop at a time. That loop repeatedly swaps the map for an empty
 * one, reports each topic's count, then waits the constructor's interval, so each message is
 * counted in exactly one report. The request, subscribe, error, reconnect and latency methods each
 * send a single event at once, reducing an error to a message with getErrorMessage.
 */
package tv.twitch.android.shared.analytics

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import tv.twitch.android.core.pubsub.IPubSubTracker
import tv.twitch.android.core.pubsub.PubSubResourceTopic

internal class PubSubTracker(
    private val analyticsTracker: AnalyticsTracker,
    private val messagesCountTrackingInterVal: Long
) : IPubSubTracker {
    companion object {
        /**
         * This is 60,000 ms. The loop waits for messagesCountTrackingInterVal instead, which
         * callers can set to this value.
         */
        internal val TOPIC_MESSAGES_COUNT_TRACKING_INTERVAL = TimeUnit.MINUTES.toMillis(1)

        private const val ATTR_TOPIC_PREFIX = "topic_prefix"
        private const val ATTR_MESSAGE_COUNT = "message_count"
        private const val ATTR_PUBSUB_CLIENT_NAME = "pubsub_client_name"
        private const val ATTR_ACTION = "action"
        private const val ATTR_STATE_BEFORE_ERROR = "state_before_error"
        private const val ATTR_ERROR_MESSAGE = "error_message"
        private const val ATTR_TOPIC_COUNT = "topic_count"
        private const val ATTR_RECONNECT_REASON = "reconnect_reason"
        private const val ATTR_CONNECTING_DURATION = "connecting_duration"

        private const val EVENT_PUBSUB_TOPIC_REQUEST = "pubsub_topic_request"
        private const val EVENT_PUBSUB_SUBSCRIBE_FAILED = "pubsub_subscribe_failed"
        private const val EVENT_PUBSUB_SUBSCRIBE_SUCCEED = "pubsub_subscribe_succeed"
        private const val EVENT_PUBSUB_ERROR = "pubsub_error"
        private const val EVENT_PUBSUB_RECONNECT = "pubsub_reconnect"
        private const val EVENT_PUBSUB_CONNECT_LATENCY = "pubsub_connect_latency"
    }

    /**
     * It is a var because the reporting loop replaces the whole map rather than clearing it.
     */
    private var topicMessagesCountMap = HashMap<String, Long>()
    private val keepMessageCountTracking = AtomicBoolean(false)
    /**
     * This flag keeps a second loop from starting while one is running. The loop clears it when it
     * exits normally.
     */
    private val isMessageCountTrackingRunning = AtomicBoolean(false)
    private val lock = Any()

    override fun genericPubsubMessageReceived(pubSubResourceTopic: PubSubResourceTopic) {
        synchronized(lock) {
            val topicName = pubSubResourceTopic.topicName
            // A topic seen for the first time starts at 0, so its first message stores 1.
            val messageCount = topicMessagesCountMap.getOrElse(topicName, { 0 })
            topicMessagesCountMap[topicName] = (messageCount + 1)
        }
    }

    override fun startMessagesCountTracking(clientName: String): Boolean {
        // compareAndSet succeeds for only one caller while no loop is running. Any other
        // concurrent or repeated call returns false without launching anything.
        if (isMessageCountTrackingRunning.compareAndSet(false, true)) {
            CoroutineScope(Dispatchers.IO).launch {
                keepMessageCountTracking.set(true)

                while (keepMessageCountTracking.get()) {
                    // Only the swap happens under the lock. Receivers keep counting into the new
                    // map while the old one is reported outside the lock.
                    val localCountMap = synchronized (lock) {
                        val localCount = topicMessagesCountMap
                        topicMessagesCountMap = HashMap()
                        localCount
                    }
                    for ((topicPrefix, messageCount) in localCountMap) {
                        trackMessageCount(topicPrefix, messageCount, clientName)
                    }
                    // The first report runs immediately, covering messages counted before tracking
                    // started. Later reports follow every interval.
                    delay(messagesCountTrackingInterVal)
                    // ensureActive throws CancellationException if the coroutine's job was
                    // cancelled, which ends the loop.
                    ensureActive()
                }

                // Clearing the flag lets a later startMessagesCountTracking call launch a new
                // loop.
                isMessageCountTrackingRunning.set(false)
            }
            return true
        }

        return false
    }

    private fun trackMessageCount(topicPrefix: String, messageCount: Long, clientName: String) {
        val attributes = mapOf(
            ATTR_TOPIC_PREFIX to topicPrefix,
            ATTR_MESSAGE_COUNT to messageCount,
            ATTR_PUBSUB_CLIENT_NAME to clientName
        )
        analyticsTracker.trackEvent("pubsub_topic_received_messages_count", attributes)
    }

    override fun trackRequest(clientName: String, topic: PubSubResourceTopic, action: String) {
        val attributes =
            mapOf(
                ATTR_TOPIC_PREFIX to topic.topicName,
                ATTR_ACTION to action,
                ATTR_PUBSUB_CLIENT_NAME to clientName)
        analyticsTracker.trackEvent(EVENT_PUBSUB_TOPIC_REQUEST, attributes)
    }

    override fun trackSubscribeFailed(
        clientName: String,
        topic: PubSubResourceTopic,
        subscriptionState: String,
        error: Throwable) {
        val attributes =
            mapOf(
                ATTR_TOPIC_PREFIX to topic.topicName,
                ATTR_STATE_BEFORE_ERROR to subscriptionState,
                ATTR_PUBSUB_CLIENT_NAME to clientName,
                ATTR_ERROR_MESSAGE to getErrorMessage(error),
            )
        analyticsTracker.trackEvent(EVENT_PUBSUB_SUBSCRIBE_FAILED, attributes)
    }

    override fun trackSubscribeSucceed(clientName: String, topic: PubSubResourceTopic) {
        val attributes =
            mapOf(
                ATTR_TOPIC_PREFIX to topic.topicName,
                ATTR_PUBSUB_CLIENT_NAME to clientName)
        analyticsTracker.trackEvent(EVENT_PUBSUB_SUBSCRIBE_SUCCEED, attributes)
    }

    override fun trackError(error: Throwable) {
        val attributes = mapOf(
            ATTR_ERROR_MESSAGE to getErrorMessage(error)
        )
        analyticsTracker.trackEvent(EVENT_PUBSUB_ERROR, attributes)
    }

    override fun trackReconnect(topicCount: Int, reconnectReason: String) {
        val attributes = mapOf(
            ATTR_TOPIC_COUNT to topicCount,
            ATTR_RECONNECT_REASON to reconnectReason
        )
        analyticsTracker.trackEvent(EVENT_PUBSUB_RECONNECT, attributes)
    }

    override fun trackConnectLatency(connectingDuration: Long) {
        val attributes = mapOf(
            ATTR_CONNECTING_DURATION to connectingDuration
        )
        analyticsTracker.trackEvent(EVENT_PUBSUB_CONNECT_LATENCY, attributes)
    }

    /**
     * Walks the cause chain until it finds a message. For example, an exception with no message
     * whose cause says "timeout" yields "timeout", and the result is null if no exception in the
     * chain has a message.
     */
    private fun getErrorMessage(error: Throwable): String? = error.message ?: error.cause?.let {
        getErrorMessage(it)
    }
}
