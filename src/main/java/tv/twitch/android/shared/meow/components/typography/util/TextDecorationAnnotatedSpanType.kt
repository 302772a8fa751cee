package tv.twitch.android.shared.meow.components.typography.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * AnnotatedSpanStyle definition mapping a TextDecoration value
 * @param textDecoration Text decoration value to apply
 */
internal data class TextDecorationAnnotatedSpanType(
    private val textDecoration: TextDecoration
) : AnnotatedSpanStyle {

    /**
     * Only textDecoration is set, so merging leaves the other fields to other styles.
     */
    @Composable
    @ReadOnlyComposable
    override fun toSpanStyle(): SpanStyle = SpanStyle(textDecoration = textDecoration)
}
