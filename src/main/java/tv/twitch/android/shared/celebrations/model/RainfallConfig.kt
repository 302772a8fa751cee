/*
 * Immutable value holder for rainfall settings: size, vertical speed and deviation, emission rate,
 * duration.
 */
package tv.twitch.android.shared.celebrations.model

data class RainfallConfig(
    val sizePx: Int,
    val ySpeedPxPerSec: Float,
    val ySpeedDeviation: Float,
    val emissionRatePerSec: Float,
    val totalDurationMs: Long
)
