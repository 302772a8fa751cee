/*
 * Decides when playback drift justifies a seek and then performs it. shouldSync checks drift
 * against a threshold and asks SyncOperationTracker whether the backoff has elapsed.
 * syncPlayerToPosition seeks and records the sync in the same tracker, which lengthens the backoff
 * for the next shouldSync.
 */
package tv.twitch.android.shared.watchpartysdk.sync

import javax.inject.Inject

import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayer
import tv.twitch.android.util.CoreDateUtil

class SeekSyncHelper @Inject constructor(
    private val syncOperationTracker: SyncOperationTracker,
    private val dateUtil: CoreDateUtil
) {

    fun shouldSync(driftMs: Long, config: SeekConfig?): Boolean {
        val minAbsoluteDriftMs = config?.minAbsoluteDriftMs ?: SeekSyncHelperConstants.DEFAULT_DRIFT_MIN_MS
        // The check is strict: with the 3000 ms default, a drift of exactly 3000 does not sync.
        return if (driftMs > minAbsoluteDriftMs) {
            val minBackoffDurationMs =
                config?.minBackoffDurationMs ?: SeekSyncHelperConstants.DEFAULT_BACKOFF_BASE_MS
            syncOperationTracker.syncEligible(dateUtil.currentTimeInMillis, minBackoffDurationMs)
        } else false
    }

    fun syncPlayerToPosition(rothkoPlayer: RothkoPlayer, positionMs: Long, config: SeekConfig?) {
        // With no configured load estimate, the seek lands exactly on positionMs.
        val estimatedLoadDurationMs = config?.estimatedLoadDurationMs ?: 0L
        rothkoPlayer.seek(positionMs + estimatedLoadDurationMs)
        // Tracking uses the current time after seeking, so the next shouldSync measures its
        // backoff from this moment.
        syncOperationTracker.trackSync(
            dateUtil.currentTimeInMillis,
            config?.backoffSlidingWindowDurationMs ?: SeekSyncHelperConstants.DEFAULT_BACKOFF_WINDOW_DURATION_MS,
            config?.minBackoffDurationMs ?: SeekSyncHelperConstants.DEFAULT_BACKOFF_BASE_MS
        )
    }

    companion object {
        internal object SeekSyncHelperConstants {
            const val DEFAULT_DRIFT_MIN_MS: Long = 3000
            const val DEFAULT_BACKOFF_WINDOW_DURATION_MS: Long = 25 * 60 * 1000
            const val DEFAULT_BACKOFF_BASE_MS: Long = 60 * 1000
        }
    }
}
