package tv.twitch.android.shared.ui.elements.span.annotation

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import tv.twitch.android.shared.ui.elements.span.MediaSpan

/**
 * This sealed class defines some extra parameters used when building annotation spans
 *
 * @param usesBoldStyle Does this annotation need to use bold style
 */
sealed class AnnotationSpanArgType(val usesBoldStyle: Boolean = false) {

    /**
     * Arguments for an annotation which needs a clickable behavior
     *
     * @property colorInt Foreground color int
     * @property clickListener Listener to be triggered when the string gets clicked
     */
    data class BoldClickable(
        val colorInt: Int? = null,
        val clickListener: () -> Unit
    ) : AnnotationSpanArgType(true)

    /**
     * Arguments for an annotation which have a foreground color and needs
     * a clickable behavior
     *
     * @property colorInt Foreground color int
     * @property clickListener Listener to be triggered when the string gets clicked
     */
    data class UnderlinedClickable(
        val colorInt: Int? = null,
        val clickListener: () -> Unit
    ) : AnnotationSpanArgType(false)

    /**
     * Arguments for an annotation that needs a foreground color
     *
     * @property colorInt Foreground color int
     */
    data class ForegroundColor(
        val colorInt: Int
    ) : AnnotationSpanArgType(false)

    /**
     * Arguments for an annotation that needs a foreground color and bold text
     *
     * @property colorInt Foreground color int
     */
    data class ForegroundColorBold(
        val colorInt: Int
    ) : AnnotationSpanArgType(true)

    /**
     * Arguments for an annotation that needs to load text and embed a remote image inside
     *
     * @property url Url to load to get the image
     * @property type How the image should be aligned in the line of text
     */
    data class RemoteImage(
        val url: String,
        val type: MediaSpan.Type
    ) : AnnotationSpanArgType(false)

    /**
     * Arguments for an annotation that needs to load text and embed a local image inside
     *
     * @property resId Res id of the image
     * @property type How the image should be aligned in the line of text
     */
    data class LocalImage(
        @DrawableRes val resId: Int,
        val type: MediaSpan.Type
    ) : AnnotationSpanArgType(false)

    /**
     * Arguments for an annotation that needs to load text and embed a tinted local image inside
     *
     * @property resId Res id of the image
     * @property tintColorInt Tint color int applied to the image
     * @property type How the image should be aligned in the line of text
     */
    data class LocalImageWithTint(
        @DrawableRes val resId: Int,
        @ColorInt val tintColorInt: Int,
        val type: MediaSpan.Type
    ) : AnnotationSpanArgType(false)

    /**
     * Bold carries no arguments, so one shared object is enough. usesBoldStyle is fixed per
     * subtype: it is true only for Bold, BoldClickable and ForegroundColorBold.
     */
    object Bold : AnnotationSpanArgType(true)

    /**
     * Regular URLSpan that listens for clicks
     *
     * @property clickListener Listener to be triggered when the url spanned text is clicked
     */
    data class URLSpan(
        val clickListener: () -> Unit
    ) : AnnotationSpanArgType(false)
}
