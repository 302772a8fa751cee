package tv.twitch.android.util

import kotlin.math.pow

/**
 * Get the relative luminance of a color.
 * @see <a href="https://www.w3.org/TR/WCAG20/#relativeluminancedef">the Web Content Accessibility Guidelines 2.0.</a>
 *
 * @param color color to get the relative luminance of as ARGB Int
 */
fun getRelativeLuminance(color: Int): Float {
    // Alpha bits are dropped. Each channel is scaled to 0..1, then linearized.
    val (r, g, b) = listOf(color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff).map { c ->
        val sRGB = c / 255f
        if (sRGB <= 0.03928f) {
            sRGB / 12.92f
        } else {
            ((sRGB + 0.055f) / 1.055f).pow(2.4f)
        }
    }
    // The weights sum to 1, so white gives 1.0 and black 0.
    return 0.2126f * r + 0.7152f * g + 0.0722f * b
}

/**
 * Get the contrast ratio between two colors.
 * @see <a href="https://www.w3.org/TR/WCAG20/#contrast-ratiodef">the Web Content Accessibility Guidelines 2.0.</a>
 *
 * @param colorOne color to get the contrast ratio of as ARGB Int
 * @param colorTwo color to get the contrast ratio of as ARGB Int
 */
fun contrastRatioTo(colorOne: Int, colorTwo: Int): Float {
    val lum1 = getRelativeLuminance(colorOne).plus(0.05f)
    val lum2 = getRelativeLuminance(colorTwo).plus(0.05f)
    // Larger over smaller keeps the ratio at 1 or above. Black against white gives 1.05 / 0.05 =
    // 21.
    return if (lum1 > lum2) lum1 / lum2 else lum2 / lum1
}
