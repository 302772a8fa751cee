package tv.twitch.android.shared.meow.components.typography.util

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle

/**
 * Class to map a color resource value to an AnnotatedSpanStyle
 * @param colorRes Color Resource Id
 */
internal data class ColorAnnotatedSpanStyle(
    @ColorRes private val colorRes: Int
) : AnnotatedSpanStyle {

    /**
     * Read-only is possible because colorResource only reads composition locals; the color is
     * resolved on each call.
     */
    @Composable
    @ReadOnlyComposable
    override fun toSpanStyle(): SpanStyle = SpanStyle(color = colorResource(colorRes))
}
