/*
 * A text view set in the SUBTITLE_LARGE type style, with its text colour read from layout
 * attributes.
 */
package tv.twitch.android.core.ui.kit.principles.typography

import android.content.Context
import android.util.AttributeSet

class SubtitleLarge @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : TypographyTextView(context, attributeSet, Typography.SUBTITLE_LARGE)
