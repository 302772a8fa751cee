/*
 * Parses color strings into color ints without throwing, and picks a light or dark outline color
 * by contrast against a creator color.
 */
package tv.twitch.android.util

import android.graphics.Color

import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types.contrastRatioTo

@Singleton
class ColorUtil @Inject constructor() {
    /**
     * Any exception from Color.parseColor is handed to onFailure and turned into a null result.
     */
    fun safeParseColor(colorString: String?, onFailure: ((Throwable) -> Unit)? = null): Int? {
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            onFailure?.invoke(e)
            null
        }
    }

    /**
     * Accepts a String containing the hex for a color, with or without the leading "#".
     * If the parsing fails, it calls the "onFailure" callback and returns null.
     */
    fun parseCreatorColorHex(colorHexCode: String?, onFailure: ((Throwable) -> Unit)? = null): Int? {
        // Null or empty input returns null without calling onFailure.
        if (colorHexCode.isNullOrEmpty()) {
            return null
        }
        val hexCode = if (colorHexCode.startsWith("#")) colorHexCode else "#$colorHexCode"
        return safeParseColor(hexCode, onFailure)
    }

    fun getIconOutlineColor(
        creatorColorHex: String?,
        defaultColor: Int,
        lightOverlayingColorId: Int,
        darkOverlayingColorId: Int,
        contrastThreshold: Float = 4.4f
    ): Int {
        val baseColor = parseCreatorColorHex(creatorColorHex) ?: defaultColor
        // The threshold biases the choice toward light. With the default 4.4, a light contrast of
        // 2.0 still beats a dark contrast of 6.0, because 2.0 + 4.4 = 6.4 is greater than 6.0.
        val useLightOutline = (baseColor.contrastRatioTo(lightOverlayingColorId) + contrastThreshold >
                baseColor.contrastRatioTo(darkOverlayingColorId))

        return if (useLightOutline) lightOverlayingColorId else darkOverlayingColorId
    }
}
