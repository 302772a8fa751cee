/*
 * Displays a styled text tag inside a frame that hosts a single TextView. The `size` setter
 * applies text size and padding, and the `style` setter adds or clears a trailing icon, which is
 * only shown when the size is LARGE. Selection and text are forwarded to the inner TextView. XML
 * attributes are read once at construction, size before style.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.primitives.tag.TagSize
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout
import tv.twitch.android.core.ui.kit.util.useAttributes
import tv.twitch.android.core.resources.R as TwitchR

/**
 * Tag presenting text and optional styling.
 */
class FormTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<TextView>(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Declared before `view` because property initializers run in declaration order, and the
     * TextView's text color and icon tint both read this value.
     */
    private val contentColor = ContextCompat.getColor(context, R.color.tag_content_color)

    override val view: TextView = TextView(context).also {
        it.setTextColor(contentColor)
        it.typeface = ResourcesCompat.getFont(context, TwitchR.font.roobert_semibold)
        it.background = ContextCompat.getDrawable(context, R.drawable.form_tag_background)
        // Sets the gap between the text and any trailing icon added by `maybeShowIconForStyle`.
        it.compoundDrawablePadding =
            it.resources.getDimensionPixelSize(TwitchR.dimen.default_margin_half)
        it.includeFontPadding = false

        addView(it)
    }

    var text: CharSequence
        get() = view.text
        set(value) {
            view.text = value
        }

    /**
     * Selection state lives on the inner TextView rather than on the frame, so its drawable states
     * follow `isSelected`.
     */
    override fun isSelected(): Boolean = view.isSelected

    override fun setSelected(enabled: Boolean) {
        view.isSelected = enabled
    }

    /**
     * Controls the size of the Tag.
     *
     * @see [TagSize]
     */
    var size: TagSize = TagSize.DEFAULT
        set(value) {
            // Each branch yields text size, horizontal padding and vertical padding resources;
            // DEFAULT also removes any icon, while LARGE re-applies the icon for the current
            // style.
            val styleParams = when (value) {
                TagSize.DEFAULT -> {
                    view.setCompoundDrawables(null, null, null, null)
                    Triple(
                        TwitchR.dimen.font_xsmall,
                        TwitchR.dimen.default_margin,
                        TwitchR.dimen.default_margin_one_third
                    )
                }
                TagSize.LARGE -> {
                    maybeShowIconForStyle(style)
                    Triple(
                        TwitchR.dimen.font_small_new,
                        TwitchR.dimen.default_margin_large,
                        TwitchR.dimen.default_margin_three_quarters
                    )
                }
            }

            val (textSizeRes, horizontalPaddingRes, verticalPaddingRes) = styleParams
            // The dimension is already in pixels, so COMPLEX_UNIT_PX prevents a second scaling.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeRes))

            val horizontalPadding = resources.getDimensionPixelSize(horizontalPaddingRes)
            val verticalPadding = resources.getDimensionPixelSize(verticalPaddingRes)
            view.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )

            field = value
        }

    /**
     * Builtin [TagStyle] to adjust the look of the content.
     */
    var style: TagStyle = TagStyle.DEFAULT
        set(value) {
            // The icon is only refreshed when the style actually changes and the tag is LARGE; for
            // DEFAULT size the icon stays hidden until `size` becomes LARGE.
            if (value != field && size == TagSize.LARGE) {
                maybeShowIconForStyle(value)
            }
            field = value
        }

    /**
     * Places the style's image at the end of the text, tinted with the content color; if the
     * drawable can't be loaded, the previous compound drawables stay.
     */
    private fun maybeShowIconForStyle(style: TagStyle) {
        if (style.imageRes == null) {
            view.setCompoundDrawables(null, null, null, null)
        } else {
            ContextCompat.getDrawable(context, style.imageRes)
                ?.also { drawable ->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.setTint(contentColor)
                    view.setCompoundDrawables(null, null, drawable, null)
                }
        }
    }

    init {
        useAttributes(attrs, R.styleable.FormTag) {
            // Enum attributes are stored as ordinals; a negative value means the attribute is unset
            size = it.getInt(R.styleable.FormTag_formTag_size, -1).let { index ->
                if (index >= 0) TagSize.values()[index] else TagSize.DEFAULT
            }
            // Assigned after `size`, so a LARGE size from XML is already in effect when the style
            // setter decides whether to show the icon.
            style = it.getInt(R.styleable.FormTag_formTag_style, -1).let { index ->
                if (index >= 0) TagStyle.values()[index] else TagStyle.DEFAULT
            }
            text = it.getText(R.styleable.FormTag_formTag_text)

            isSelected = it.getBoolean(R.styleable.FormTag_formTag_selected, false)
        }
    }
}
