/*
 * Holds the editable style of a text item as font and color resource ids, a size in pixels and a
 * View text alignment constant. createDefault gives bold Roobert at the large dimension, white on
 * transparent, centered.
 */
package tv.twitch.android.shared.stories.interactive.text

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.ui.kit.resources.R.color

/**
 * Fields are mutable and the instance is shared, so InteractiveTextItem changes textSize in place;
 * equality and hash follow the current values.
 */
data class InteractiveTextStyle(
    @FontRes var textFont: Int,
    var textSize: Float,
    @ColorRes var textColor: Int,
    var textAlignment: Int,
    @ColorRes var textBackgroundColor: Int
) {

    companion object {
        @ColorRes
        val defaultTextColor = color.white

        fun createDefault(context: Context) =
            InteractiveTextStyle(
                textFont = R.font.roobert_bold,
                textSize = context.resources.getDimension(R.dimen.font_xxxlarge),
                textColor = defaultTextColor,
                textAlignment = View.TEXT_ALIGNMENT_CENTER,
                textBackgroundColor = color.transparent
            )
    }
}
