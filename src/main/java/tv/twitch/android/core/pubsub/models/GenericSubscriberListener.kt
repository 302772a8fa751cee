package tv.twitch.android.core.pubsub.models

/**
 * Receives one topic's messages and the outcome of its subscription.
 */
interface GenericSubscriberListener {
    fun eventTopicData(messageValue: String)
    fun onPubsubConnectionSucceeded()
    fun onPubsubConnectionFailed(throwable: Throwable)
}
