/*
 * Derives five related accent colors from one input color, given either as a hex string or as a
 * packed int. It reads the color's relative luminance and HSL form, and desaturates very dark or
 * very light inputs along easing curves. It then lifts very dark colors to a minimum contrast.
 * Finally it darkens in 0.001 lightness steps until each shade reaches a target contrast ratio
 * against a reference. Each shade is built from the one before, so the order veryDark, black,
 * dark, mid must be kept.
 */
package tv.twitch.android.core.ui.kit.accentcolorgenerator

import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.conversion.hexToIntColor
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.conversion.toHSL
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.conversion.toRGB
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types.AccentColors
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types.HSLColor
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types.getRelativeLuminance

class AccentColorGenerator @Inject constructor() {

    /**
     * Returns null when the string cannot be parsed. Otherwise it delegates to the int overload.
     */
    fun generateAccentColors(hexColor: String): AccentColors? {
        val intColor = hexToIntColor(hexColor)
        return if (intColor != null) {
            generateAccentColors(intColor)
        } else {
            null
        }
    }

    fun generateAccentColors(color: Int): AccentColors {
        val luminance = color.getRelativeLuminance()
        val hslColor = color.toHSL()

        val hue = hslColor.hue
        val saturation = hslColor.saturation
        val lightness = hslColor.luminance

        // Desaturate very dark and very light colors
        var saturationFactor = 1.0f
        if (luminance < 0.3f) {
            // Luminance 0.15 gives x = 0.5 and a factor of 1 - 0.5^5 ≈ 0.97. Luminance 0 gives a
            // factor of 0, which is fully gray.
            saturationFactor = easeOutQuint(luminance / 0.3f)
        } else if (luminance > 0.9f) {
            // Luminance 0.95 gives x = 0.5 and a factor of 0.75. Luminance 1 gives 0.
            saturationFactor = easeOutQuad((1.0f - luminance) / (1.0f - 0.9f))
        }

        val base = HSLColor(hue, saturationFactor * saturation, lightness)

        // The target (0.3 + 0.05) / (L + 0.05) is the ratio a luminance-0.3 color would have
        // against the input. Lightness therefore rises until the accent is at least that far from
        // the original color.
        val darkAccent = if (luminance < 0.3f) {
            changeColor(
                base,
                contrast = ((0.3f + 0.05f) / (luminance + 0.05f)),
                backgroundColor = HSLColor(hue, saturation, lightness),
                maximize = true
            )
        } else {
            base
        }

        // With no background, changeColor compares against its own starting color, so this darkens
        // darkAccent until it is 1.1:1 from itself.
        val veryDark = changeColor(darkAccent, 1.1f)
        // First darkens 1.3:1 from veryDark, then keeps darkening if needed until it is 4.5:1
        // against white.
        val black = changeColor(changeColor(veryDark, 1.3f), 4.5f, HSLColor(0f, 0f, 1f), false)
        val dark = changeColor(changeColor(black, 1.3f), 4.5f, darkAccent, false)
        val mid = changeColor(changeColor(dark, 1.3f), 4.5f, veryDark, false)

        return AccentColors(
            color0 = mid.toRGB(),
            color1 = dark.toRGB(),
            color2 = black.toRGB(),
            color3 = veryDark.toRGB(),
            color4 = darkAccent.toRGB()
        )
    }

    /**
     * Moves lightness by 0.001 per step, downward by default or upward when maximize is set. It
     * stops once contrast against backgroundColor, or against the starting color if none is given,
     * reaches the target. It returns at once if the target is already met. It clamps at 0 or 1, so
     * an unreachable target yields the extreme lightness. Hue and saturation are never changed.
     */
    internal fun changeColor(
        inputColor: HSLColor,
        contrast: Float,
        backgroundColor: HSLColor? = null,
        maximize: Boolean = false
    ): HSLColor {
        val compareColor = backgroundColor ?: inputColor
        var currentContrast = inputColor.contrastRatioTo(compareColor)
        val hue = inputColor.hue
        val saturation = inputColor.saturation
        var currentLum = inputColor.luminance

        while (currentContrast < contrast) {
            if (!maximize && currentLum > 0.0f) {
                currentLum = max(0.0f, currentLum - 0.001f)
            } else if (maximize && currentLum < 1.0f) {
                currentLum = min(1.0f, currentLum + 0.001f)
            } else {
                break
            }

            currentContrast = compareColor.contrastRatioTo(HSLColor(hue, saturation, currentLum))
        }

        return HSLColor(hue, saturation, currentLum)
    }

    /**
     * Both curves map 0..1 onto 0..1 and rise fastest near 0.
     */
    private fun easeOutQuint(x: Float): Float = 1.0f + (x - 1.0f).pow(5)
    private fun easeOutQuad(x: Float): Float = x * (2.0f - x)

    companion object
}
