package tv.twitch.android.shared.meow.components.typography.util

import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Enum to define key definitions for MeowAnnotatedText to map to AnnotatedSpanStyles
 */
enum class AnnotatedSpanStyleKeyAttribute(val key: String) {
    /**
     * Reuses the helper's key, so annotations written for the View-based helper also match here.
     */
    UnderlinedClickable(AnnotationSpanHelper.AnnotationKeyAttribute.UnderlinedClickable.key),
    TypographyBodySemiBoldSmall("typographyBodySemiboldSmall"),
    TypographyFootNote("typographyFootnote")
}
