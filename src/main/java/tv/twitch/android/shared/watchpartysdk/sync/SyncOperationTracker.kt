/*
 * Records recent sync timestamps and derives a growing backoff from them. Each trackSync call sets
 * the backoff that later syncEligible checks must wait out.
 */
package tv.twitch.android.shared.watchpartysdk.sync

import javax.inject.Inject
import kotlin.math.min
import kotlin.math.pow

class SyncOperationTracker @Inject constructor() {

    /**
     * Stays null until the first trackSync; after that it overrides the caller's minIntervalMs.
     */
    private var backoffMs: Long? = null
    private val syncOperations = mutableListOf<SyncOperation>()

    fun syncEligible(timestampMs: Long, minIntervalMs: Long): Boolean {
        val minDurationMs = backoffMs ?: minIntervalMs
        syncOperations.lastOrNull()?.let {
            // An empty history always allows a sync.
            return timestampMs - it.timestampMs >= minDurationMs
        } ?: return true
    }

    @Synchronized
    fun trackSync(timestampMs: Long, windowMs: Long, minBackoffMs: Long) {
        // The backoff is computed before this sync is added. With two earlier syncs inside the
        // window and a 60000 ms base, it becomes 240000 ms.
        backoffMs = calculateBackoffDurationMs(timestampMs, windowMs, minBackoffMs)
        syncOperations.add(SyncOperation(timestampMs))
        // Entries older than the window are pruned so the count and the list stay bounded.
        syncOperations.removeAll { it.timestampMs < timestampMs - windowMs }
    }

    // Exponential backoff by the number of recent syncs, capped at the window length.
    private fun calculateBackoffDurationMs(timestampMs: Long, windowMs: Long, minBackoffMs: Long): Long {
        return min(minBackoffMs * 2f.pow(getNumSyncOperationsInLastMillis(timestampMs, windowMs)).toLong(), windowMs)
    }

    private fun getNumSyncOperationsInLastMillis(timestampMs: Long, windowMs: Long): Int {
        return syncOperations.count { it.timestampMs >= timestampMs - windowMs }
    }
}
