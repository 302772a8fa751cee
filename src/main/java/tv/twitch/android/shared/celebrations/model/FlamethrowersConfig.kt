/*
 * Immutable value holder for flamethrower effect settings: pixel size, emitter count, per-axis
 * speeds with deviations, per-emitter initial count and rate, and total duration.
 */
package tv.twitch.android.shared.celebrations.model

data class FlamethrowersConfig(
    val sizePx: Int,
    val flamethrowerCount: Int,
    val xSpeedPxPerSec: Float,
    val xSpeedDeviation: Float,
    val ySpeedPxPerSec: Float,
    val ySpeedDeviation: Float,
    val initialCountPerFlamethrower: Int,
    val emissionRatePerSecPerFlamethrower: Float,
    val totalDurationMs: Long
)
