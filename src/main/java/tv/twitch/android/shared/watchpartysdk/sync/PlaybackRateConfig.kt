/*
 * Optional tuning for playback-rate sync; each null field falls back to a default in
 * PlaybackRateSyncHelper.
 */
package tv.twitch.android.shared.watchpartysdk.sync

data class PlaybackRateConfig(
    val backoffSlidingWindowDurationMs: Long?,
    val maxAbsoluteDriftMs: Long?,
    val maxRateChangeDurationMs: Long?,
    val minAbsoluteDriftMs: Long?,
    val minBackoffDurationMs: Long?,
    val rateChangePercent: Float?
)
