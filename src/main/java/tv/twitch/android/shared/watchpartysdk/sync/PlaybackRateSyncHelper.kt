/*
 * Closes small playback drift by briefly speeding up or slowing down the player instead of
 * seeking. A caller first asks shouldSync with the absolute drift, then calls
 * syncPlayerToPosition. That call sets a faster or slower rate, records the sync with
 * SyncOperationTracker for backoff, and starts a timer that sets the rate back to 1 on the timer
 * scheduler. The pending timer is the shared state: while it runs shouldSync refuses, and destroy
 * cancels it. Config values override the defaults in the companion object.
 */
package tv.twitch.android.shared.watchpartysdk.sync

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import kotlin.math.abs
import kotlin.math.min

import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayer
import tv.twitch.android.util.CoreDateUtil

class PlaybackRateSyncHelper @Inject constructor(
    private val syncOperationTracker: SyncOperationTracker,
    @Named("MainThreadScheduler") private val timerScheduler: Scheduler,
    private val dateUtil: CoreDateUtil,
) {

    /**
     * Pending timer that sets the rate back to 1; it is replaced on each sync and shows whether a
     * rate change is still running.
     */
    private var activePlaybackRateChange: Disposable? = null

    /**
     * Accepts only when no rate change is pending, the drift lies strictly between the minimum and
     * maximum (300 and 3000 ms by default, so exactly 300 is rejected), and the tracker allows a
     * sync at the current time given the minimum backoff.
     */
    fun shouldSync(diff: Long, config: PlaybackRateConfig?): Boolean {
        return !isSyncInProgress() &&
            diff > (config?.minAbsoluteDriftMs ?: DEFAULT_MIN_ABSOLUTE_DISTANCE_MS) &&
            diff < (config?.maxAbsoluteDriftMs ?: DEFAULT_MAX_DISTANCE_MS) &&
            syncOperationTracker.syncEligible(
                timestampMs = dateUtil.currentTimeInMillis,
                minIntervalMs = config?.minBackoffDurationMs ?: DEFAULT_MIN_BACKOFF_DURATION_MS
            )
    }

    fun syncPlayerToPosition(rothkoPlayer: RothkoPlayer, targetPosition: Long, config: PlaybackRateConfig?) {
        val currentPosition = rothkoPlayer.playbackPosition.current
        val playbackRateChangeDurationMs = calculateRateChangeDurationMs(currentPosition, targetPosition, config)
        // A target ahead of the player means speed up, otherwise slow down; a configured
        // rateChangePercent of 10 gives a rate of 1.1 or 0.9, the same as the default fraction
        // 0.1.
        val rateChangePercent = if (targetPosition - currentPosition > 0) {
            1 + (config?.rateChangePercent?.div(100) ?: DEFAULT_RATE_CHANGE_PERCENT)
        } else {
            1 - (config?.rateChangePercent?.div(100) ?: DEFAULT_RATE_CHANGE_PERCENT)
        }

        rothkoPlayer.setPlaybackRate(rateChangePercent)

        // Recorded after the rate is set so that later shouldSync calls can apply the backoff
        // window and minimum interval.
        syncOperationTracker.trackSync(
            timestampMs = dateUtil.currentTimeInMillis,
            windowMs = config?.backoffSlidingWindowDurationMs ?: DEFAULT_BACKOFF_SLIDING_WINDOW_DURATION_MS,
            minBackoffMs = config?.minBackoffDurationMs ?: DEFAULT_MIN_BACKOFF_DURATION_MS
        )

        resetPlaybackRateAfter(rothkoPlayer, playbackRateChangeDurationMs)
    }

    // The drift divided by the rate change fraction, so that the changed rate closes the gap, at
    // most the configured maximum duration.
    private fun calculateRateChangeDurationMs(currentPosition: Long, targetPosition: Long, config: PlaybackRateConfig?): Long {
        // Example: a drift of 1000 ms at fraction 0.1 gives 10000 ms; at rate 1.1 the player
        // covers 11 s in 10 s, gaining the missing 1 s.
        val durationMs = (abs(targetPosition - currentPosition) / (config?.rateChangePercent?.div(100) ?: DEFAULT_RATE_CHANGE_PERCENT)).toLong()
        return config?.maxRateChangeDurationMs?.let { min(durationMs, it) } ?: durationMs
    }

    private fun resetPlaybackRateAfter(player: RothkoPlayer, playbackRateChangeDurationMs: Long) {
        // Cancelling the earlier timer stops it from setting the rate back to 1 partway through
        // this new change.
        activePlaybackRateChange?.dispose()

        activePlaybackRateChange = Observable.timer(
            playbackRateChangeDurationMs,
            TimeUnit.MILLISECONDS,
            timerScheduler
        ).subscribe {
            player.setPlaybackRate(1f)
        }
    }

    /**
     * False when no sync has run yet; true until the timer fires and completes or is disposed.
     */
    private fun isSyncInProgress(): Boolean = activePlaybackRateChange?.isDisposed?.not() ?: false

    /**
     * Cancels any pending reset timer, so this helper makes no further rate change on the player.
     */
    fun destroy() {
        activePlaybackRateChange?.dispose()
    }

    companion object {
        /**
         * A fraction, not a percent: config values are divided by 100 to match it.
         */
        private const val DEFAULT_RATE_CHANGE_PERCENT = 0.1f
        private const val DEFAULT_MIN_ABSOLUTE_DISTANCE_MS = 300L // 0.3 seconds
        private const val DEFAULT_MAX_DISTANCE_MS = 3_000L // 3 seconds
        private const val DEFAULT_MIN_BACKOFF_DURATION_MS = 60_000L // 1 minute
        private const val DEFAULT_BACKOFF_SLIDING_WINDOW_DURATION_MS = 1_200_000L // 20 minutes
    }
}
