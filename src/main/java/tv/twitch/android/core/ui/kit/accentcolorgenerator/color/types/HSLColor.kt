/*
 * HSLColor stores hue in degrees and saturation and lightness from 0 to 1. Its luminance field is
 * HSL lightness, not relative luminance.
 */
package tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types

import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.conversion.toRGB

class HSLColor(
    val hue: Float,
    val saturation: Float,
    val luminance: Float
) {

    /**
     * Both colors are converted to RGB first, so the ratio is measured on the rounded colors.
     */
    fun contrastRatioTo(compareColor: HSLColor): Float {
        return this.toRGB().contrastRatioTo(compareColor.toRGB())
    }
}
