package tv.twitch.android.shared.watchpartysdk.sync

/**
 * The delay, in milliseconds, of the live stream that a watch party's playback is kept in step
 * with.
 */
interface StreamLatencyProvider {
    fun getLatency(): Long
}
