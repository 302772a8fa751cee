/*
 * Shows a single-line caption on a padded, tinted background, taking its text and colors from the
 * indicator type and an overlay flag. Setting indicatorType updates the text and recolors using
 * the stored overlay flag, while setOverlay recolors using the stored type. Both paths go through
 * setColors, which reads the matching text and background colors from the type.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.principles.typography.FootnoteSemibold

/**
 * Component to display text indicators related to live status of a channel
 */
class ChannelStatusTextIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The indicatorType setter reads this value, so setOverlay must store it for later type
     * changes to keep the overlay colors.
     */
    private var isOverlay: Boolean = false

    var indicatorType: ChannelStatusTextIndicatorType = ChannelStatusTextIndicatorType.OFFLINE
        set(value) {
            caption.text = getContext().getText(value.textRes)
            setColors(value, isOverlay)

            field = value
        }

    /**
     * Added to this frame as soon as it is built. Long text is cut with an ellipsis at the end.
     */
    private val caption = FootnoteSemibold(context).also {
        it.layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )

        addView(it)

        it.setSingleLine()
        it.includeFontPadding = false
        it.ellipsize = TextUtils.TruncateAt.END
    }

    init {
        val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.component_channel_status_indicator_vertical_padding)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.component_channel_status_indicator_horizontal_padding)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        background = ContextCompat.getDrawable(context, R.drawable.channel_status_text_indicator_background)

        // The indicatorType setter runs during construction only when attributes are given.
        // Otherwise the text and colors stay unset until a caller assigns the type.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ChannelStatusTextIndicator).let {
                // A missing attribute gives -1, which reassigns the current type so its text and
                // colors are still applied. Other values index into values().
                indicatorType = it.getInt(R.styleable.ChannelStatusTextIndicator_channelStatusTextIndicator_type, -1)
                        .run { takeIf { it >= 0 }?.let {
                            ChannelStatusTextIndicatorType.values()[it]
                        } ?: indicatorType
                        }
                // Applied after the type so the overlay colors replace the ones just set.
                setOverlay(it.getBoolean(R.styleable.ChannelStatusTextIndicator_isOverlay, false))
                it.recycle()
            }
        }
    }

    fun setOverlay(overlay: Boolean) {
        setColors(indicatorType, overlay)
        isOverlay = overlay
    }

    private fun setColors(type: ChannelStatusTextIndicatorType, overlay: Boolean) {
        if (overlay) {
            caption.setTextColor(ContextCompat.getColor(context, type.textColorOverlay))
            // One fixed color tints the background drawable in every state.
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, type.backgroundColorOverlay))
        } else {
            caption.setTextColor(ContextCompat.getColor(context, type.textColor))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, type.backgroundColor))
        }
    }
}
