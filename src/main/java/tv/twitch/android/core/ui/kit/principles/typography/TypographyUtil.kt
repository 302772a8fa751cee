package tv.twitch.android.core.ui.kit.principles.typography

import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.ui.kit.util.useAttributes

/**
 * Typography extension utility functions.
 *
 * Includes convenience utils on TextView to help properly use enum typography types.
 */

/**
 * When creating a View for the design system which is based on a TextView, this method should
 * always be called instead of calling [TextView.setTypeface] directly!
 *
 * Pass in a typography enum and this method will set this property on the view accordingly.
 */
fun TextView.setTypeface(typography: Typography) {
    typeface = ResourcesCompat.getFont(context, typography.typefaceResId)
    // getDimension already returns density-scaled pixels. Passing COMPLEX_UNIT_PX keeps the size
    // from being scaled a second time.
    setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        context.resources.getDimension(typography.textSizeResId)
    )
}

/**
 * When a design has a default TextView style, but no color has been provided in XML attributes,
 * this method should be called to set textColor to default (i.e. [color.text_base]) if not already set.
 */
fun TextView.setTextColorFromAttributes(attributeSet: AttributeSet?) {
    // Zero stands for "not set". A textColor explicitly set to fully transparent (0) therefore
    // still gets replaced by text_base.
    var textColor = 0
    useAttributes(this, attributeSet, androidx.appcompat.R.styleable.TextAppearance) {
        textColor = getColor(androidx.appcompat.R.styleable.TextAppearance_android_textColor, 0)
    }
    if (textColor == 0) {
        setTextColor(ContextCompat.getColor(context, color.text_base))
    }
}
