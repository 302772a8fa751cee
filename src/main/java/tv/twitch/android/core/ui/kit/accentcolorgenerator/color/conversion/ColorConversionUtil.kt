/*
 * Converts between packed color ints, HSL values and hex strings. toRGB goes through ColorUtils
 * and drops alpha. toHSL computes hue in degrees from 0 to 360, and saturation and lightness from
 * 0 to 1, from the RGB channels. hexToIntColor parses strings with or without a leading '#'.
 */
package tv.twitch.android.core.ui.kit.accentcolorgenerator.color.conversion

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import androidx.core.graphics.toColorInt
import kotlin.math.max
import kotlin.math.min
import tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types.HSLColor

fun HSLColor.toRGB(): Int {
    val arrayHSL = floatArrayOf(hue, saturation, luminance)
    val color = ColorUtils.HSLToColor(arrayHSL)
    // Rebuilding the color with Color.rgb makes it fully opaque.
    return Color.rgb(
        color.red,
        color.green,
        color.blue
    )
}

fun Int.toHSL(): HSLColor {
    val rVal = this.red / 255.0f
    val gVal = this.green / 255.0f
    val bVal = this.blue / 255.0f
    val maxValue = max(rVal, max(gVal, bVal))
    val minValue = min(rVal, min(gVal, bVal))
    val delta = maxValue - minValue
    // The hue sector is chosen by the largest channel, and gray (max == min) yields 0 before delta
    // is divided. For example, pure blue gives (1 - 0) / 1 + 4 = 4, so 240 degrees.
    val h = (60 * when (maxValue) {
        minValue -> 0.0f
        rVal -> (gVal - bVal) / delta
        gVal -> (bVal - rVal) / delta + 2.0f
        else -> (rVal - gVal) / delta + 4.0f
    }).let {
        val result = min(it, 360.0f)
        // The red sector can go negative: r = 1, g = 0, b = 0.5 gives -30, which wraps to 330.
        if (result < 0.0f) result + 360.0f else result
    }
    val l = (maxValue + minValue) / 2.0f
    val s = if (maxValue != minValue) {
        delta / if (l <= 0.5f) (maxValue + minValue) else (2.0f - maxValue - minValue)
    } else {
        0.0f
    }
    return HSLColor(h, s, l)
}

/**
 * Returns null for an empty string or anything toColorInt rejects. "ff0000" becomes "#ff0000"
 * before parsing.
 */
fun hexToIntColor(hexColor: String): Int? {
    val color: Int
    if (hexColor.isNotEmpty()) {
        var colorString = hexColor
        if (!hexColor.startsWith("#")) {
            colorString = "#$colorString"
        }
        try {
            color = colorString.toColorInt()
        } catch (e: Exception) {
            return null
        }
    } else {
        return null
    }
    return color
}
