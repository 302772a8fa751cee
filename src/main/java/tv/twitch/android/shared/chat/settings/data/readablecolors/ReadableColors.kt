/*
 * Raises a text color's contrast against a background toward 4.5 by stepping its CIELAB lightness,
 * up on dark backgrounds and down on light ones. improveLegibility returns early in three cases:
 * for colors already contrasting enough, for cached results made for the same background, and for
 * very dark or very light colors, which get a fixed gray. Every other result is stored in
 * ReadableColorsCache under the input color.
 */
package tv.twitch.android.shared.chat.settings.data.readablecolors

import android.content.ContextWrapper
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import javax.inject.Inject
import kotlin.math.pow
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.util.Logger

class ReadableColors @Inject constructor(
    context: ContextWrapper,
    private val readableColorsCache: ReadableColorsCache,
) {

    internal val minimumTextContrast: Double = 4.5
    internal val twitchAccessibilityChatTextDarkestGray: Int = Color.parseColor("#7A7A7A")
    internal val twitchAccessibilityChatTextLightestGray: Int = Color.parseColor("#717171")
    private val adjustmentStep: Double = 0.1 // 10%
    private val maxAdjustmentSteps: Int = 50
    /**
     * 50 raised to 1/1.1 is about 35, so minimumBrightness is about 35/255 ≈ 0.137 and
     * maximumBrightness about 220/255 ≈ 0.863 in luminance.
     */
    private val maximumBrightnessAdjustment: Double =
        maxAdjustmentSteps.toDouble().pow(1.0 / (1 + adjustmentStep))
    private val minimumBrightness = maximumBrightnessAdjustment / 255
    private var maximumBrightness = (255 - maximumBrightnessAdjustment) / 255
    private var iterationCounter: Int = maxAdjustmentSteps

    @ColorInt
    internal var defaultBackgroundColor = ThemeManager.getThemeBackgroundColor(context)
    /**
     * This buffer and iterationCounter are fields reused and overwritten by every call on this
     * instance.
     */
    private val labColorArray = DoubleArray(3)

    @ColorInt
    fun improveLegibility(
        @ColorInt color: Int,
        @ColorInt backgroundColor: Int = defaultBackgroundColor,
    ): Int {
        val darkBackground = ColorUtils.calculateLuminance(backgroundColor) < 0.5

        var lab = labColorArray
        var contrast: Double = ColorUtils.calculateContrast(color, backgroundColor)
        // A contrast of exactly 4.5 skips this return but also skips the loop, so the color is
        // cached unchanged.
        if (contrast > minimumTextContrast) {
            return color
        }

        // An entry adjusted for another background is adjusted again, and replaced below.
        val cacheEntry = readableColorsCache.get(color)

        if (cacheEntry != null && cacheEntry.backgroundColor == backgroundColor) {
            return cacheEntry.adjustedColor
        }

        // Both gray shortcuts return without caching.
        if (darkBackground && ColorUtils.calculateLuminance(color) < minimumBrightness) {
            return twitchAccessibilityChatTextDarkestGray
        }

        if (!darkBackground && ColorUtils.calculateLuminance(color) > maximumBrightness) {
            return twitchAccessibilityChatTextLightestGray
        }

        var newColor = color

        var totalLightnessAdjustment = 0.0
        // The counter runs from 50 down to 0, allowing at most 51 steps; when they run out, the
        // last color is kept even if contrast is still short.
        iterationCounter = maxAdjustmentSteps
        // Step the lightness until the contrast is sufficient or the step budget runs out
        while (iterationCounter >= 0 && contrast < minimumTextContrast) {
            ColorUtils.colorToLAB(color, lab)
            if (totalLightnessAdjustment == 0.0) { // Start from the color's own lightness
                totalLightnessAdjustment += lab[0]
            }
            // Each step scales the running lightness by 1.1 or 0.9, e.g. 40 on a dark background
            // becomes 44, then 48.4, keeping the input color's a and b.
            val adjustmentAmount = adjustmentStep * totalLightnessAdjustment
            if (darkBackground) {
                totalLightnessAdjustment += adjustmentAmount
            } else {
                totalLightnessAdjustment -= adjustmentAmount
            }

            newColor = ColorUtils.LABToColor(totalLightnessAdjustment, lab[1], lab[2])
            contrast = ColorUtils.calculateContrast(newColor, backgroundColor)
            iterationCounter--
        }
        Logger.d("Cache newly adjusted color locally")
        // This overwrites any entry for this color made against another background.
        readableColorsCache.cache(
            color,
            ReadableColorsCache.UIAdjustedColors(newColor, backgroundColor)
        )
        Logger.d("Color was adjusted. Returning final color.")
        return newColor
    }
}
