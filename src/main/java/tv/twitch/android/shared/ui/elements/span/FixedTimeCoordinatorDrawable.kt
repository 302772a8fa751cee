package tv.twitch.android.shared.ui.elements.span

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable

/**
 * Wraps the initial and final UrlDrawable and only displays the final drawable
 * once a set timestamp has passed and the final drawable is ready
 */
class FixedTimeCoordinatorDrawable(
    val initialUrlDrawable: UrlDrawable,
    val finalUrlDrawable: UrlDrawable,
    private val displayInitialDrawableUtilTimestamp: Long
) : BitmapDrawable() {

    /**
     * Either wrapped drawable may resize after its content loads. Whichever reports last sets this
     * wrapper's bounds, so callers don't need to track which one is showing.
     */
    init {
        initialUrlDrawable.setOnBoundsChangeListener { rect ->
            updateBoundsOnContentChange(rect)
        }

        finalUrlDrawable.setOnBoundsChangeListener { rect ->
            updateBoundsOnContentChange(rect)
        }
    }

    /**
     * The timestamp is compared with System.currentTimeMillis(), so it must be epoch milliseconds.
     */
    fun shouldDisplayInitialDrawable(): Boolean =
        System.currentTimeMillis() < displayInitialDrawableUtilTimestamp

    override fun draw(canvas: Canvas) {
        // Draw the initial drawable
        if (shouldDisplayInitialDrawable() || !finalUrlDrawable.isReady) {
            initialUrlDrawable.draw(canvas)
        } else { // Draw the final drawable and destroy the initial one
            // draw runs on every frame, so the isDestroyed check makes destroy happen only once.
            if (!initialUrlDrawable.isDestroyed) {
                initialUrlDrawable.destroy()
            }

            finalUrlDrawable.draw(canvas)
        }
    }

    private fun updateBoundsOnContentChange(rect: Rect?) {
        // A null rect leaves the current bounds unchanged.
        rect?.let { bounds = it }
    }
}
