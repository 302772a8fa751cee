package tv.twitch.android.shared.meow.components.typography.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle

/**
 * AnnotatedSpanStyle implementation that can combine multiple AnnotatedSpanStyles to be used in 1 SpanStyle defintion
 */
internal abstract class CombinedAnnotatedSpanStyle(
    private val spanStyles: List<AnnotatedSpanStyle>
) : AnnotatedSpanStyle {
    /**
     * Get SpanStyle
     */
    @Composable
    override fun toSpanStyle(): SpanStyle {
        var finalSpanStyle = SpanStyle()
        // Merged in list order, so a later style's non-null fields override earlier ones; an empty
        // list yields an unstyled SpanStyle.
        spanStyles.forEach { annotatedSpanStyle ->
            finalSpanStyle = finalSpanStyle.merge(annotatedSpanStyle.toSpanStyle())
        }
        return finalSpanStyle
    }
}
