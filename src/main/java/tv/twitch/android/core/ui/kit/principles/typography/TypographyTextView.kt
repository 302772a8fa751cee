package tv.twitch.android.core.ui.kit.principles.typography

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

/**
 * A text view in one of the design's type styles; the text colour comes from the layout, else
 * the base text colour.
 */
abstract class TypographyTextView(
    context: Context,
    attributeSet: AttributeSet?,
    typography: Typography
) : AppCompatTextView(context, attributeSet) {
    init {
        setTypeface(typography)
        setTextColorFromAttributes(attributeSet)
    }

    /**
     * Marks the text as a heading for accessibility services.
     */
    fun headingForAccessibility() {
        ViewCompat.setAccessibilityHeading(this, true)
    }
}
