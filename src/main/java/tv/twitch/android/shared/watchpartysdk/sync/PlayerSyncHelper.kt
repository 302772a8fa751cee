/*
 * Chooses how to bring a player to an expected position. It seeks when the seek helper accepts the
 * drift, otherwise applies a temporary playback-rate change, otherwise does nothing. The target is
 * the expected position minus a non-negative offset.
 */
package tv.twitch.android.shared.watchpartysdk.sync

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.max

import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayer
import tv.twitch.android.util.Logger

/**
 * Class responsible for synchronizing player to an expected position in the content.
 */
class PlayerSyncHelper @Inject constructor(
    private val playbackRateSyncHelper: PlaybackRateSyncHelper,
    private val seekSyncHelper: SeekSyncHelper,
) {

    /**
     * Synchronizes a player to a given position. Returns true if synchronization is being attempted.
     */
    fun syncPlaybackToPosition(rothkoPlayer: RothkoPlayer, expectedPositionMs: Long, syncConfig: SyncConfig?, timeToSubtractMs: Long): Boolean {
        // Negative offsets count as 0; for example, expected 10000 with offset 200 gives target
        // 9800, and at current 9000 the diff is 800.
        val targetPosition = expectedPositionMs - max(0L, timeToSubtractMs)
        val diff = targetPosition - rothkoPlayer.playbackPosition.current
        Logger.i("targetPosition=$targetPosition; currentPosition=${rothkoPlayer.playbackPosition.current}; diff=$diff")

        return when {
            // Seek is checked first, so it wins whenever both helpers would accept; both get only
            // the magnitude and work out the direction themselves.
            seekSyncHelper.shouldSync(abs(diff), syncConfig?.seekConfig) -> {
                Logger.i("Sync diff: $diff; seeking to $targetPosition")
                seekSyncHelper.syncPlayerToPosition(rothkoPlayer, targetPosition, syncConfig?.seekConfig)
                true
            }
            playbackRateSyncHelper.shouldSync(abs(diff), syncConfig?.playbackRateConfig) -> {
                Logger.i("Sync diff: $diff; adjusting playback rate")
                playbackRateSyncHelper.syncPlayerToPosition(rothkoPlayer, targetPosition, syncConfig?.playbackRateConfig)
                true
            }
            else -> false
        }
    }

    /**
     * Only the rate helper holds a pending timer to cancel.
     */
    fun destroy() {
        playbackRateSyncHelper.destroy()
    }
}
