/*
 * Computes WCAG relative luminance and contrast ratio for packed RGB ints.
 */
package tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types

import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import kotlin.math.pow

fun Int.getRelativeLuminance(): Float {
    val results = listOf(this.red, this.green, this.blue).map {
        val selector = it / 255f
        // Channels at or below 0.03928 use the linear segment, and brighter ones use the gamma
        // curve.
        if (selector <= 0.03928f) {
            selector / 12.92f
        } else {
            ((selector + 0.055f) / 1.055f).pow(2.4f)
        }
    }
    return results[0] * 0.2126f + results[1] * 0.7152f + results[2] * 0.0722f
}

fun Int.contrastRatioTo(otherColor: Int): Float {
    // Adding 0.05 to each luminance keeps black from dividing by zero and bounds the ratio. White
    // against black gives 1.05 / 0.05 = 21, and identical colors give 1.
    val thisLum = this.getRelativeLuminance() + 0.05f
    val otherLum = otherColor.getRelativeLuminance() + 0.05f

    val ratio = if (thisLum > otherLum) {
        thisLum / otherLum
    } else {
        otherLum / thisLum
    }

    return ratio
}
