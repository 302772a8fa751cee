/*
 * Holds broadcast bandwidth figures in mutable fields that all default to zero. A no-argument
 * instance starts empty, and callers fill in fields in place.
 */
package tv.twitch.android.shared.broadcast.models

data class BandwidthStat(
    var recommendedBitsPerSecond: Long = 0,
    var measuredBitsPerSecond: Long = 0,
    var encoderOutputBitsPerSecond: Long = 0,
    var backBufferSeconds: Double = 0.0,
    var recordedTime: Double = 0.0,
    var congestionLevel: Double = 0.0
)
