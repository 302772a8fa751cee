/*
 * Chooses a random start delay in milliseconds from the preflight message. Weighted buckets are
 * tried first, and the older even-bucket scheme is the fallback.
 */
package tv.twitch.android.feature.pbyp

import kotlin.math.roundToLong
import kotlin.random.Random

import tv.twitch.android.models.ads.PbypPreflightMessage

object PbypJitterCalculator {
    fun getJitterDelayMilliseconds(pbypPreflightMessage: PbypPreflightMessage): Long {
        // A null or empty weight list, or a draw that lands past the total weight, falls back to
        // the legacy delay. Null weights count as zero.
        return pbypPreflightMessage.weightedBuckets?.takeIf { it.isNotEmpty() }?.let {
            getAssignment(Random.nextDouble(), it.map { weight -> weight ?: 0.0 }.toTypedArray())
                .takeIf { bucket -> bucket >= 0 }
                ?.let { bucket -> calculateJitterDelay(bucket) }
        } ?: calculateLegacyJitterDelay(pbypPreflightMessage)
    }

    private fun calculateJitterDelay(assignedBucket: Int): Long {
        // Bucket n gives a delay from n seconds up to n+1 seconds, for example bucket 2 gives 2000
        // to 3000 ms.
        val delaymillisec = (assignedBucket + Random.nextDouble())*1000
        return delaymillisec.roundToLong()
    }

    private fun calculateLegacyJitterDelay(preflightMessage: PbypPreflightMessage): Long {
        // Clamping to at least one bucket avoids a zero range and a division by zero. With zero
        // buckets the delay is always 0.
        val numBuckets = maxOf(1, preflightMessage.jitterBuckets)
        val bucket = Random.nextInt(0, numBuckets)
        val legacyBucketSize = preflightMessage.jitterLength / numBuckets
        return (legacyBucketSize * bucket).toLong()
    }

    /**
     * Returns the first index whose running weight total reaches the value. For weights [0.5, 0.3]
     * and value 0.7, the total is 0.5 and then 0.8, so the index is 1. If the total never reaches
     * the value, it returns -1.
     */
    fun getAssignment(value: Double, buckets: Array<Double>): Int {
        var sum = 0.0
        buckets.forEachIndexed { index, bucketWeight ->
            sum += bucketWeight
            if (sum >= value) {
                return index
            }
        }
        return -1
    }
}
