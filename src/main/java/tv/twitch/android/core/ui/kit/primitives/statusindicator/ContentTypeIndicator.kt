/*
 * Shows a single-line pill label whose text, colors and optional trailing icon come from a
 * ContentTypeIndicatorType. The init block builds the caption, padding and background, then reads
 * the type from XML. Assigning indicatorType runs the setter, which restyles the caption and tints
 * the background for that type.
 */
package tv.twitch.android.core.ui.kit.primitives.statusindicator

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.principles.typography.FootnoteSemibold
import tv.twitch.android.core.ui.kit.util.useAttributes

class ContentTypeIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init before the first indicatorType assignment, because the setter writes to it.
     */
    private val caption: FootnoteSemibold

    var indicatorType: ContentTypeIndicatorType = ContentTypeIndicatorType.LIVE
        set(value) {
            // Only types with an end drawable get an icon. The icon is tinted to match the text
            // and sized to a square of the caption text size.
            val endDrawable = value.endDrawable?.let { resourceDrawable ->
                val drawable = ContextCompat.getDrawable(context, resourceDrawable)
                drawable?.setTint(ContextCompat.getColor(context, value.textColor))
                val scaledSize = context.resources.getDimensionPixelSize(R.dimen.caption_text_size)
                drawable?.setBounds(
                    0,
                    0,
                    scaledSize,
                    scaledSize
                )
                return@let drawable
            }
            caption.text = context.getText(value.textRes)
            caption.setTextColor(ContextCompat.getColor(context, value.textColor))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, value.backgroundColor))
            caption.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.space_0_5)
            // Passing a null end drawable removes any icon left over from a previous type.
            caption.setCompoundDrawablesRelative(null, null, endDrawable, null)
            field = value
        }

    init {
        caption = FootnoteSemibold(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        addView(caption)
        // A single line with an end ellipsis keeps long labels from wrapping inside the pill.
        caption.setSingleLine()
        caption.includeFontPadding = false
        caption.ellipsize = TextUtils.TruncateAt.END
        val verticalPadding = context.resources.getDimensionPixelSize(
            R.dimen.component_channel_status_indicator_vertical_padding
        )
        val horizontalPadding = context.resources.getDimensionPixelSize(
            R.dimen.component_channel_status_indicator_horizontal_padding
        )
        setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
        background = ContextCompat.getDrawable(
            context,
            R.drawable.content_type_indicator_background
        )
        // The property initializer writes LIVE to the field without running the setter, so a type
        // is assigned here on every path to apply its styling.
        useAttributes(attrs, R.styleable.ContentTypeIndicator) {
            val typeIndex = getInt(R.styleable.ContentTypeIndicator_contentTypeIndicator_type, -1)
            // The XML value is used as an index into values(). For example, 2 selects AD, while a
            // missing attribute reads as -1 and gives LIVE.
            indicatorType = if (typeIndex >= 0) {
                ContentTypeIndicatorType.values()[typeIndex]
            } else {
                ContentTypeIndicatorType.LIVE
            }
        } ?: run {
            indicatorType = ContentTypeIndicatorType.LIVE
        }
    }
}
