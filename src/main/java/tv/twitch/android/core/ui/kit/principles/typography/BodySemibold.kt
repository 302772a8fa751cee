/*
 * A text view set in the BODY_SEMIBOLD type style, with its text colour read from layout
 * attributes.
 */
package tv.twitch.android.core.ui.kit.principles.typography

import android.content.Context
import android.util.AttributeSet

class BodySemibold @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : TypographyTextView(context, attributeSet, Typography.BODY_SEMIBOLD)
