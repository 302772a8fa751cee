/*
 * Tag shows a short, single-line text label that is cut off with an ellipsis at the end, drawn as
 * a TextView inside a single-child layout. The constructor builds and adds the TextView first,
 * then reads the XML size, overlay and text attributes, because the size and overlay setters style
 * that view. The size sets the font style and padding, and the overlay flag picks the text colour
 * and background drawable. Text and click listeners go straight through to the inner view.
 */
package tv.twitch.android.core.ui.kit.primitives.tag

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.principles.typography.Typography
import tv.twitch.android.core.ui.kit.principles.typography.setTypeface
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout
import tv.twitch.android.core.ui.kit.util.useAttributes

class Tag : TwitchSingleViewFrameLayout<TextView> {

    override val view: TextView

    private var isOverlay = false

    /**
     * The initializer writes the backing field without running this setter, so the DEFAULT look
     * comes from the constructor's CAPTION typeface until size is set.
     */
    var size: TagSize = TagSize.DEFAULT
        set(value) {
            val (typography, horizontalPaddingResId, verticalPaddingResId) = when (value) {
                TagSize.DEFAULT -> {
                    // Only DEFAULT clears compound drawables; switching to LARGE keeps any
                    // drawables already set.
                    view.setCompoundDrawables(null, null, null, null)
                    Triple(Typography.CAPTION, R.dimen.margin_8, R.dimen.space_0_5)
                }
                TagSize.LARGE -> {
                    Triple(Typography.HEADLINE_SMALL, R.dimen.space_1_5, R.dimen.margin_8)
                }
            }
            view.setTypeface(typography)
            val horizontalPadding = resources.getDimensionPixelSize(horizontalPaddingResId)
            val verticalPadding = resources.getDimensionPixelSize(verticalPaddingResId)
            // Padding goes on the inner TextView, which also holds the background drawable, so the
            // padding falls inside the drawn tag shape.
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            field = value
        }

    var text: CharSequence
        get() = view.text
        set(value) {
            view.text = value
        }

    constructor(
        context: Context,
        attributeSet: AttributeSet?
    ) : this(context, attributeSet, 0)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attributeSet, defStyleAttr, 0)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        view = TextView(context).apply {
            this.setTypeface(Typography.CAPTION)
            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.space_0_5)
            includeFontPadding = false
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(view)

        useAttributes(this, attributeSet, R.styleable.Tag) {
            // A negative index means the attribute was not set
            val sizeIndex = getInt(R.styleable.Tag_tag_size, -1)
            // The XML integer is used as a TagSize ordinal, so the attribute's values must follow
            // the enum's declaration order.
            size = if (sizeIndex >= 0) TagSize.values()[sizeIndex] else TagSize.DEFAULT

            setOverlay(getBoolean(R.styleable.Tag_isOverlay, false))

            // Text is only assigned when the attribute is present; otherwise the view keeps its
            // empty text.
            getString(R.styleable.Tag_tag_text)?.let {
                text = it
            }
        }
    }

    fun setOverlay(isOverlay: Boolean) {
        this.isOverlay = isOverlay

        if (isOverlay) {
            view.setTextColor(ContextCompat.getColor(context, color.overlay_text))
            view.background =
                ContextCompat.getDrawable(context, R.drawable.core_ui_tag_background_overlay)
        } else {
            view.setTextColor(ContextCompat.getColor(context, color.text_alt_2))
            view.background = ContextCompat.getDrawable(context, R.drawable.core_ui_tag_background_themed)
        }
    }

    /**
     * The listener goes on the inner TextView, not on this wrapper layout.
     */
    override fun setOnClickListener(listener: OnClickListener?) =
        view.setOnClickListener(listener)
}
