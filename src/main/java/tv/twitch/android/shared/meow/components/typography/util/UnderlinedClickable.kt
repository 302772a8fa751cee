package tv.twitch.android.shared.meow.components.typography.util

import androidx.annotation.ColorRes
import androidx.compose.ui.text.style.TextDecoration

import tv.twitch.android.core.resources.R

/**
 * AnnotatedSpanStyle that sets clickable text to underline style
 * @param colorRes Color resource
 */
internal data class UnderlinedClickable(
    @ColorRes
    private val colorRes: Int = R.color.text_link
) : CombinedAnnotatedSpanStyle(listOf(ColorAnnotatedSpanStyle(colorRes), TextDecorationAnnotatedSpanType(TextDecoration.Underline))), ClickableAnnotatedSpanType
