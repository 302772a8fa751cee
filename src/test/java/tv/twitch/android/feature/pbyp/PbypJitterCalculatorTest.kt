/*
 * Checks how the jitter calculator picks a bucket from a list of weights and turns it into a
 * delay. The message helper varies only the weights.
 */
package tv.twitch.android.feature.pbyp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.models.ads.PbypPreflightMessage

class PbypJitterCalculatorTest {
    private fun message(weights: Array<Double?>?) = PbypPreflightMessage(0, 3000, 3, "c1", weights)

    @Test
    fun weightedBucketsPickTheFirstBucketReachingTheDraw() {
        // Cumulative weights are 0.5, then 1.0, so a draw of 0.7 passes the first bucket and lands
        // at index 1.
        assertEquals(1, PbypJitterCalculator.getAssignment(0.7, arrayOf(0.5, 0.5)))
        // These weights add up to only 0.4, never reaching 0.7, so no bucket is picked and the
        // result is -1.
        assertEquals(-1, PbypJitterCalculator.getAssignment(0.7, arrayOf(0.2, 0.2)))
        // A missing weight counts as zero, so the draw lands in the second bucket: 1 to 2 s.
        val delay = PbypJitterCalculator.getJitterDelayMilliseconds(message(arrayOf(null, 1.0)))
        assertTrue(delay in 1000L..2000L)
    }

    @Test
    fun withoutWeightsTheDelayIsALegacyBucketStart() {
        val delay = PbypJitterCalculator.getJitterDelayMilliseconds(message(null))
        assertTrue(delay in listOf(0L, 1000L, 2000L))
    }
}
