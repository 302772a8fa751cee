package tv.twitch.android.shared.celebrations.animations

import android.graphics.Rect
import android.view.View
import kotlin.random.Random

/**
 * Class to keep track of the available bounds to draw the animation.
 * @param container - would be the view that we wanted to animate within (e.g. Chat, Player, etc)
 * @param sourceBoundsInsetPercentage - Fraction of the display bounds' width and height inset on each side so things don't randomly appear on the edges
 */
class AnimationBounds(private val container: View,
                      private val sourceBoundsInsetPercentage: Float) {
    /**
     * The bounds on the view where rendering should occur.
     * This will be defined by what's visible from the container view
     */
    var displayBounds: Rect = Rect()
        private set

    /**
     * The bounds to randomly generate the x/y position of the falling objects
     */
    private var sourceBounds: Rect = Rect()

    init {
        // updateBounds sets displayBounds first, then derives sourceBounds from it.
        updateBounds()

        // generate source from the new bounds
        sourceBounds = calculateSourceBounds()

        displayBounds = calculateDisplayBounds()
    }

    /**
     * Call when the container's visible area changes. Order matters: sourceBounds is an inset of
     * displayBounds, so refreshing it first would inset stale bounds.
     */
    fun updateBounds() {
        // calculate the new display bounds
        displayBounds = calculateDisplayBounds()

        // re-calculate the source bounds from the new display bounds
        sourceBounds = calculateSourceBounds()
    }

    /**
     * x falls in [left, right) and y in [top, bottom). Random.nextInt throws unless the upper
     * bound exceeds the lower, hence the checks.
     */
    fun getRandomPoint(): Pair<Int, Int> {
        // an axis with empty source bounds falls back to 0
        val x = if(sourceBounds.right > sourceBounds.left) {
            Random.nextInt(sourceBounds.left, sourceBounds.right)
        } else {
            0
        }
        val y = if(sourceBounds.bottom > sourceBounds.top) {
            Random.nextInt(sourceBounds.top, sourceBounds.bottom)
        } else {
            0
        }
        return Pair(x, y)
    }

    private fun calculateDisplayBounds() : Rect {
        val bounds = Rect()
        container.getLocalVisibleRect(bounds)
        return bounds
    }

    private fun calculateSourceBounds() : Rect {
        val inset = Rect(displayBounds)
        // Example: a 1000x400 visible rect at 0.1 is inset 100 on the left and right and 40 on the
        // top and bottom. At 0.5 or more the rect becomes empty or inverted.
        inset.inset((inset.width() * sourceBoundsInsetPercentage).toInt(), (inset.height() * sourceBoundsInsetPercentage).toInt())
        return inset
    }
}
