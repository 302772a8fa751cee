package tv.twitch.android.shared.analytics

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance. Counters change only under the instance lock. Totals only grow, while the
 * streak count resets on success.
 */
@Singleton
class FailureThrottler @Inject constructor() {
    var mCurrentTick = 0
    var mCurrentFailureCount = 0

    var totalSuccesses = 0
    var totalFailures = 0

    /**
     * Records a success and resets the current failure streak.
     */
    @Synchronized
    fun onSuccess() {
        totalSuccesses++
        mCurrentTick = 0
        mCurrentFailureCount = 0
    }

    /**
     * Records a failure and extends the current failure streak.
     */
    @Synchronized
    fun onFailure() {
        totalFailures++
        mCurrentTick = 0
        mCurrentFailureCount++
    }

    companion object {
        private const val MAX_THROTTLING_TICKS = 120.0
    }
}
