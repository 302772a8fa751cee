package tv.twitch.android.core.pubsub.network

/**
 * A protocol's life cycle, in the order it may move forward (see AtomicPubSubProtocolState).
 */
enum class ProtocolState {
    INIT,
    CONNECTED,
    IDLE_SCHEDULED,
    CLOSED
}
