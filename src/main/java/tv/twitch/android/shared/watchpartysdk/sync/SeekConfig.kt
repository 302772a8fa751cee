/*
 * Holds the optional seek tuning values; a null field makes SeekSyncHelper use its own default.
 */
package tv.twitch.android.shared.watchpartysdk.sync

data class SeekConfig(
    val backoffSlidingWindowDurationMs: Long?,
    val estimatedLoadDurationMs: Long?,
    val minAbsoluteDriftMs: Long?,
    val minBackoffDurationMs: Long?,
    val minDriftToSeekAfterPlaybackUpdateMs: Long?
)
