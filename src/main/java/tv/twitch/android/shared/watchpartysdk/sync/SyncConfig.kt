/*
 * Groups the optional heartbeat, playback-rate and seek settings.
 */
package tv.twitch.android.shared.watchpartysdk.sync

data class SyncConfig(
    val heartbeatIntervalMs: Long?,
    val playbackRateConfig: PlaybackRateConfig?,
    val seekConfig: SeekConfig?
)
