/*
 * Declares the reporting callbacks pub-sub code calls; PubSubProtocol calls trackReconnect when a
 * connection ends for a reason that hands its topics back.
 */
package tv.twitch.android.core.pubsub

/**
 * Reports pub-sub traffic, requests and their outcomes.
 */
interface IPubSubTracker {
    fun genericPubsubMessageReceived(pubSubResourceTopic: PubSubResourceTopic)
    fun startMessagesCountTracking(clientName: String): Boolean
    fun trackRequest(clientName: String, topic: PubSubResourceTopic, action: String)
    /**
     * The subscription state arrives as a string, together with the error that failed it.
     */
    fun trackSubscribeFailed(clientName: String, topic: PubSubResourceTopic, subscriptionState: String, error: Throwable)
    fun trackSubscribeSucceed(clientName: String, topic: PubSubResourceTopic)
    fun trackError(error: Throwable)
    fun trackReconnect(topicCount: Int, reconnectReason: String)
    fun trackConnectLatency(connectingDuration: Long)
}
