/*
 * Immutable snapshot of one text item's content, measured size and style, replaced by a copy on
 * each change; textColor and textBackground hold color resource IDs.
 */
package tv.twitch.android.shared.stories.interactive.text

import androidx.compose.ui.text.style.TextAlign
import tv.twitch.android.core.ui.kit.resources.R

data class InteractiveTextViewState(
    val text: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val maxTextSize: Float = 0f,
    val textSize: Float = 0f,
    val font: Typography = Typography.RoobertBold,
    val textAlignment: TextAlign = TextAlign.Center,
    val textColor: Int = R.color.white,
    val textBackground: Int = R.color.transparent,
)
