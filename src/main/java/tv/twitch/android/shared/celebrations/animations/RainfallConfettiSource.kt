/*
 * Sets where rain confetti starts: the first twenty getInitialX calls take X from a shuffled list
 * split evenly across both halves of the span, and later calls fall back to the library's own
 * random X.
 */
package tv.twitch.android.shared.celebrations.animations

import com.github.jinatonic.confetti.ConfettiSource
import kotlin.random.Random

class RainfallConfettiSource(
    minX: Int,
    maxX: Int,
    minY: Int,
    maxY: Int
) : ConfettiSource(
    minX,
    maxX,
    minY,
    maxY
) {
    private val positionsList: MutableList<Float> = ArrayList()

    init {
        // Half of the positions fall in the left half, half in the right half
        repeat(times = 10) {
            positionsList.add(Random.nextFloat() / 2)
            positionsList.add((Random.nextFloat() / 2) + .5f)
        }

        positionsList.shuffle()
    }

    companion object {}

    protected override fun getInitialX(deviationX: Float): Float {
        return if (positionsList.isEmpty()) {
            super.getInitialX(deviationX)
        } else {
            // Takes from the end of the shuffled list and ignores deviationX; for example x0 =
            // 100, x1 = 300 and fraction 0.75 give 250.
            x0 + (x1 - x0) * positionsList.removeLast()
        }
    }
}
