/*
 * Holds the five generated shades as opaque RGB ints. color4 is the dark accent base, and color0
 * is the shade derived last.
 */
package tv.twitch.android.core.ui.kit.accentcolorgenerator.color.types

data class AccentColors(
    val color0: Int,
    val color1: Int,
    val color2: Int,
    val color3: Int,
    val color4: Int
)
