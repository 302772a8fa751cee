package tv.twitch.android.shared.ui.elements.animation

import android.view.animation.Interpolator
import kotlin.math.pow

/**
 * Starts slowly, speeds up to the middle and slows down to the end; the higher [power], the
 * steeper the middle.
 */
class EaseInEaseOutInterpolator(private val power: Double) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = input.toDouble()
        return if (t < 0.5) {
            (2 * t).pow(power) / 2
        } else {
            1 - (2 * (1 - t)).pow(power) / 2
        }.toFloat()
    }
}
