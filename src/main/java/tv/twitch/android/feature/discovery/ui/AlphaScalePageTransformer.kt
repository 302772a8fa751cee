/*
 * Fades and shrinks one child view of each ViewPager page as the page moves away from the centre.
 * Alpha and scale follow the same curve, with different floors.
 */
package tv.twitch.android.feature.discovery.ui

import android.view.View
import androidx.viewpager.widget.ViewPager

class AlphaScalePageTransformer(private val viewId: Int) : ViewPager.PageTransformer {

    companion object {
        private const val MIN_ALPHA = .4f
        private const val SMALL_SCALE = .9f
    }

    /**
     * Maps the distance from the centre to 1 minus that distance, clamped to [minScale, 1]. For
     * position -0.3 the raw value is 0.7, giving alpha 0.7 and scale 0.9. Beyond ±1 the floor is
     * used, and NaN passes through as NaN.
     */
    private fun calculateTransformValue(minScale: Float, position: Float): Float {
        return Math.min(1f, Math.max(minScale,
                when {
                    position < -1f -> minScale
                    position < 0f -> position + 1f
                    position == 0f -> 1f
                    position in 0f..1f -> 1f - position
                    else -> if (position.isNaN()) position else minScale
                }
        ))
    }

    override fun transformPage(page: View, position: Float) {
        val view = page.findViewById<View>(viewId)
        val alphaValue = calculateTransformValue(MIN_ALPHA, position)
        val scaleValue = calculateTransformValue(SMALL_SCALE, position)
        view.alpha = alphaValue
        // A NaN position still reaches alpha, but the scale is left unchanged.
        if (!scaleValue.isNaN()) {
            view.scaleY = scaleValue
            view.scaleX = scaleValue
        }
    }

}
