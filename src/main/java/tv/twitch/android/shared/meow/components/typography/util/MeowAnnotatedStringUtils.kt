package tv.twitch.android.shared.meow.components.typography.util

import android.text.Annotation
import android.text.SpannedString

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Keys are matched against the annotation key in string resources; an annotation whose key is not
 * listed stays unstyled.
 */
private val defaultAnnotatedSpanStyleTypes = mapOf(
    AnnotatedSpanStyleKeyAttribute.UnderlinedClickable.key to UnderlinedClickable(),
    AnnotatedSpanStyleKeyAttribute.TypographyBodySemiBoldSmall.key to FontPropertiesAnnotatedSpanType.SemiBoldSmall,
    AnnotatedSpanStyleKeyAttribute.TypographyFootNote.key to FontPropertiesAnnotatedSpanType.FootNote
)

@Composable
private fun getPluralAnnotatedString(
    @PluralsRes resId: Int,
    quantity: Int,
    vararg formatArgs: String
): CharSequence {
    val inspection = LocalInspectionMode.current
    // Previews get plain formatted text with no spans, so annotation styles never show in
    // inspection mode.
    return if (inspection) {
        pluralStringResource(resId, quantity, *formatArgs)
    } else {
        val annotatedSpannable = AnnotationSpanHelper(LocalContext.current).createAnnotatedSpannable(resId, emptyMap(), quantity, *formatArgs)
        // Copying into a SpannedString makes createAnnotatedString take the span-reading branch.
        SpannedString.valueOf(annotatedSpannable)
    }
}

@Composable
private fun createAnnotatedString(
    sequence: CharSequence,
    extraAnnotatedSpanStyles: Map<AnnotatedSpanStyleKeyAttribute, AnnotatedSpanStyle>? = null
): AnnotatedString {
    // Annotation spans carry string keys, so the extra styles are keyed by their attribute's key
    val annotatedSpanStyles = extraAnnotatedSpanStyles?.let {
        // On a key clash the extra style wins, because the right-hand map of + overrides the left.
        defaultAnnotatedSpanStyleTypes + it.mapKeys { entry -> entry.key.key }
    } ?: defaultAnnotatedSpanStyleTypes
    return if (sequence is SpannedString) {
        buildAnnotatedString {
            // Only the text is appended, not the Android spans, so each annotation is re-applied
            // below with the same offsets.
            append(sequence)
            sequence.getSpans(0, sequence.length, Annotation::class.java).forEach { annotation ->
                val start = sequence.getSpanStart(annotation)
                val end = sequence.getSpanEnd(annotation)
                val key = annotation.key
                annotatedSpanStyles[key]?.let { style ->
                    addStyle(style.toSpanStyle(), start, end)
                    if (style is ClickableAnnotatedSpanType) {
                        // Only clickable styles get a string annotation, tagged with the key and
                        // holding the annotation value that annotationClickHandler looks up.
                        addStringAnnotation(key, annotation.value, start, end)
                    }
                }
            }
        }
    } else {
        // Any other CharSequence, including other Spanned types, loses its spans and styling.
        AnnotatedString(text = sequence.toString())
    }
}

/**
 * Create an AnnotatedString from a string resource
 * @param stringResId  StringRes id
 * @param extraAnnotatedSpanStyles  Optional map defining key values to AnnotatedSpanStyles
 * @return AnnotatedString
 */
@Composable
fun createAnnotatedString(
    @StringRes stringResId: Int,
    extraAnnotatedSpanStyles: Map<AnnotatedSpanStyleKeyAttribute, AnnotatedSpanStyle>? = null
): AnnotatedString {
    val text = LocalContext.current.getText(stringResId)
    return createAnnotatedString(text, extraAnnotatedSpanStyles)
}

/**
 * Creates an AnnotatedString from plurals
 * @param resId PluralsRes id
 * @param quantity Plural quantity
 * @param extraAnnotatedSpanStyles Map defining key values to AnnotatedSpanStyles
 * @param formatArgs Format arguments
 */
@Composable
fun createAnnotatedString(
    @PluralsRes resId: Int,
    quantity: Int,
    extraAnnotatedSpanStyles: Map<AnnotatedSpanStyleKeyAttribute, AnnotatedSpanStyle>? = null,
    formatArgs: Array<String>,
): AnnotatedString {
    val annotatedStringRes = getPluralAnnotatedString(resId, quantity, *formatArgs)
    return createAnnotatedString(annotatedStringRes, extraAnnotatedSpanStyles)
}

/**
 * Returns click handler for annotated string
 * @param annotatedString Annotated string
 * @param onClickHandlers Map of click handlers
 * @return Click handler
 */
fun annotationClickHandler(
    annotatedString: AnnotatedString,
    onClickHandlers: Map<String, () -> Unit>
): (Int) -> Unit {
    return { offset ->
        annotatedString.getStringAnnotations(offset, offset)
            .forEach {
                // Every annotation covering the offset is dispatched, whatever its tag, so
                // overlapping ranges can fire several handlers; values with no handler are
                // ignored.
                onClickHandlers[it.item]?.invoke()
            }
    }
}
