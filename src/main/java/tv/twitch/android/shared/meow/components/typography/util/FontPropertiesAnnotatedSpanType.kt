/*
 * Turns a fixed typography preset into a span style: each object pairs a MeowTypography value with
 * the shared font family, and toSpanStyle copies the preset's default color, size and weight onto
 * a SpanStyle.
 */
package tv.twitch.android.shared.meow.components.typography.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily

import tv.twitch.android.shared.meow.components.typography.util.fontFamily as roobertFontFamily

/**
 * AnnotatedSpanStyle definition providing typography properties
 */
internal sealed class FontPropertiesAnnotatedSpanType private constructor(
    private val typography: MeowTypography,
    private val fontFamily: FontFamily
) : AnnotatedSpanStyle {

    /**
     * The annotated string builder applies this to spans keyed typographyBodySemiboldSmall.
     */
    object SemiBoldSmall : FontPropertiesAnnotatedSpanType(
        typography = MeowTypography.BODY_SEMIBOLD_SMALL,
        fontFamily = roobertFontFamily
    )

    object FootNote : FontPropertiesAnnotatedSpanType(
        typography = MeowTypography.FOOTNOTE,
        fontFamily = roobertFontFamily
    )

    /**
     * The font family comes from the constructor, not from the preset.
     */
    @Composable
    override fun toSpanStyle(): SpanStyle = SpanStyle(
        color = typography.defaultColor,
        fontSize = typography.fontSize,
        fontWeight = typography.fontWeight,
        fontFamily = fontFamily
    )
}
