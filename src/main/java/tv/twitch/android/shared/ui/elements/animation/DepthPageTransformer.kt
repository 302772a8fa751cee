package tv.twitch.android.shared.ui.elements.animation

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import tv.twitch.android.app.core.Utility

class DepthPageTransformer : ViewPager2.PageTransformer {

    companion object {
        /**
         * 2dp offset applied per page position.
         */
        private val OFFSET = Utility.dpToPixels(2f).toInt()
        /**
         * Smallest scale of a page one position away from the selected page.
         */
        private const val MIN_SCALE = 0.8f
        private const val SIDE_SCALE_DIFF = 0.9f
    }

    override fun transformPage(view: View, position: Float) {
        val scaleFactor = calculateScaleFactor(position)
        val pageWidth = view.width

        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            position <= 0 -> { // [-1,0]
                view.translationX = -position * pageWidth * SIDE_SCALE_DIFF
                view.translationZ = 0f
                // Equals 1 + position, so the page fades out as it leaves to the left, e.g. alpha
                // 0.5 at -0.5.
                view.alpha = 1 - position * -1
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }
            position <= 1 -> { // (0,1]
                view.alpha = 1f
                // Cancels most of the normal slide so the next page stays stacked behind. E.g.
                // width 1000 at position 1 (scale 0.8): -1000 + 50 + OFFSET.
                view.translationX = ((-1 * position * pageWidth) + ((pageWidth * (1 - scaleFactor)) / 4) + (position * OFFSET))
                // Below the current page's 0, so the incoming page draws underneath it.
                view.translationZ = -1f
                view.scaleY = scaleFactor
                view.scaleX = scaleFactor
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }

    /**
     * Scales linearly from 1.0 at position 0 down to MIN_SCALE at ±1, e.g. 0.8 + 0.2 * 0.5 = 0.9
     * at ±0.5.
     */
    private fun calculateScaleFactor(position: Float): Float {
        return MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
    }
}
