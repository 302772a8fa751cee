package tv.twitch.android.shared.watchpartysdk.api

import java.time.Duration
import javax.inject.Inject
import tv.twitch.android.shared.watchpartysdk.api.model.SyncWatchPartyProgressResponse
import tv.twitch.android.shared.watchpartysdk.sync.PlaybackRateConfig
import tv.twitch.android.shared.watchpartysdk.sync.PlaybackState
import tv.twitch.android.shared.watchpartysdk.sync.SeekConfig
import tv.twitch.android.shared.watchpartysdk.sync.SyncConfig
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncUpdate
import tv.twitch.android.shared.watchpartysdk.api.model.SyncConfig as SyncConfigResponse

/**
 * Turns the status call's answer, whose positions and durations are ISO-8601 durations, into a
 * sync update in milliseconds, and milliseconds into such durations for the request.
 */
class WatchPartyStatusResponseParser @Inject constructor() {

    fun millisToIso8601(millis: Long): String = Duration.ofMillis(millis).toString()

    /**
     * A missing or unknown state fails the parse, so the sync engine treats the answer as an error
     * and retries. A missing target position reads as the start of the title.
     */
    fun parseSyncUpdate(
        titleId: String,
        response: SyncWatchPartyProgressResponse,
        syncTimestampMs: Long
    ): WatchPartySyncUpdate {
        val state = PlaybackState.values().firstOrNull { it.name.equals(response.state, ignoreCase = true) }
            ?: throw IllegalArgumentException("Unknown watch party state: ${response.state}")
        return WatchPartySyncUpdate(
            titleId = titleId,
            state = state,
            positionMillis = iso8601ToMillis(response.targetPosition) ?: 0L,
            syncTimestamp = syncTimestampMs,
            syncConfig = response.syncConfig?.let { parseSyncConfig(it) }
        )
    }

    private fun parseSyncConfig(config: SyncConfigResponse): SyncConfig =
        SyncConfig(
            heartbeatIntervalMs = iso8601ToMillis(config.heartbeatInterval),
            playbackRateConfig = config.playbackRateConfig?.let {
                PlaybackRateConfig(
                    backoffSlidingWindowDurationMs = iso8601ToMillis(it.backoffSlidingWindowDuration),
                    maxAbsoluteDriftMs = iso8601ToMillis(it.maxAbsoluteDrift),
                    maxRateChangeDurationMs = iso8601ToMillis(it.maxRateChangeDuration),
                    minAbsoluteDriftMs = iso8601ToMillis(it.minAbsoluteDrift),
                    minBackoffDurationMs = iso8601ToMillis(it.minBackoffDuration),
                    rateChangePercent = it.rateChangePercent
                )
            },
            seekConfig = config.seekConfig?.let {
                SeekConfig(
                    backoffSlidingWindowDurationMs = iso8601ToMillis(it.backoffSlidingWindowDuration),
                    estimatedLoadDurationMs = iso8601ToMillis(it.estimatedLoadDuration),
                    minAbsoluteDriftMs = iso8601ToMillis(it.minAbsoluteDrift),
                    minBackoffDurationMs = iso8601ToMillis(it.minBackoffDuration),
                    minDriftToSeekAfterPlaybackUpdateMs = iso8601ToMillis(it.minDriftToSeekAfterPlaybackUpdate)
                )
            }
        )

    /**
     * Null for a missing or malformed duration, so the helpers fall back to their defaults.
     */
    private fun iso8601ToMillis(duration: String?): Long? =
        duration?.let { runCatching { Duration.parse(it).toMillis() }.getOrNull() }
}
