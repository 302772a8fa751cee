/*
 * Wraps ScaleGestureDetector so the callback fires only for factors above 1.05 or below 0.95.
 * Returning false for smaller steps makes the detector keep accumulating the change until it
 * crosses a threshold.
 */
package tv.twitch.android.shared.ui.gestures

import android.content.Context
import android.view.ScaleGestureDetector

class TwitchScaleGestureDetector (context: Context, onScale: (Float) -> Unit) : ScaleGestureDetector(
    context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = detector.scaleFactor
            if (factor > SCALE_UP_THRESHOLD || factor < SCALE_DOWN_THRESHOLD) {
                onScale.invoke(factor)
                return true
            }
            return false
        }
    }
) {
    companion object {
        private const val SCALE_UP_THRESHOLD = 1.05f
        private const val SCALE_DOWN_THRESHOLD = 0.95f
    }
}
