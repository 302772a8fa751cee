/*
 * Holds a fireworks effect's sizes in pixels, speeds and rates per second, and timings in
 * milliseconds. It has no serialization annotations.
 */
package tv.twitch.android.shared.celebrations.model

data class FireworksConfig(
    val sizePx: Int,
    val xSpeedPxPerSec: Float,
    val ySpeedPxPerSec: Float,
    val initialCount: Int,
    val animationDurationMs: Long,
    val emissionDurationMs: Long,
    val emissionRatePerSec: Float,
    val animationDelayMs: Long,
    val totalDurationMs: Long,
)
