package tv.twitch.android.core.pubsub

/**
 * Reports the round trips of a real-time client (connect, subscribe, disconnect) for the
 * synthetic clock test.
 */
interface ISyntheticClockTestTracker {
    fun trackRRTClientConnect(productTag: String)
    fun trackRRTClientSubscribe(productTag: String, topic: String, successful: Boolean, reason: String? = null)
    fun trackRRTClientDisconnect(productTag: String, closeCode: Int, disconnectReason: String)
}
