package tv.twitch.android.shared.meow.components.typography.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle

/**
 * The style an annotation of a string resource gives its range of text.
 */
interface AnnotatedSpanStyle {
    @Composable
    fun toSpanStyle(): SpanStyle
}

/**
 * Marks a style whose range is clickable: its annotation's value is kept on the text, for
 * annotationClickHandler to find.
 */
interface ClickableAnnotatedSpanType
