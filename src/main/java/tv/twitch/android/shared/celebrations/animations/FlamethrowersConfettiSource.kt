package tv.twitch.android.shared.celebrations.animations

import com.github.jinatonic.confetti.ConfettiSource
import kotlin.random.Random

/**
 * A line of [flamethrowerCount] flamethrowers spread evenly from x0 to x1: each confetto starts
 * at one of them, picked at random.
 */
class FlamethrowersConfettiSource(
    minX: Int,
    minY: Int,
    maxX: Int,
    maxY: Int,
    private val flamethrowerCount: Int
) : ConfettiSource(minX, minY, maxX, maxY) {

    protected override fun getInitialX(deviationX: Float): Float {
        if (flamethrowerCount <= 1) {
            return x0.toFloat()
        }
        val index = Random.nextInt(flamethrowerCount)
        return x0 + (x1 - x0) * index / (flamethrowerCount - 1f)
    }
}
