package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as TwitchR

/**
 * This custom container layout is used to position an anchor view and NumberBadge of choice.
 * Enables easy control of the text and positioning of the NumberBadge.
 */
class NumberBadgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The view you want to add a badge to.
     */
    var anchorView: View? = null
        set(value) {
            // Each new anchor is added as a child, and addView removes the previous anchor.
            field = value
            addView(field)
        }

    /**
     * The number you want the badge to display.
     * A value of <1 results in badge being GONE.
     * Values > 99 are replaced with the "too many unread" string.
     */
    var number: Int = 0
        set(value) {
            field = value
            setNumberAndApplyOffset(field)
        }

    private val initOffset = context.resources.getDimensionPixelSize(R.dimen.component_number_badge_offset)
    private val badgePaddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.component_number_badge_horizontal_padding)
    /**
     * Extra end offset per displayed character. For example, with an offset of 8 px and padding of
     * 4 px this is 4 px, so two characters give 4 + 2 * 4 = 12 px.
     */
    private val offsetPerChar = initOffset - badgePaddingHorizontal

    /**
     * Declared after the dimensions it reads, and before init adds it as a child.
     */
    private val badge = AppCompatTextView(context).apply {
        // The generated id is how addView tells the badge apart from anchor views.
        id = View.generateViewId()
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.TOP or Gravity.END
            // The negative margin lifts the badge into the top padding set in init.
            it.topMargin = -1 * initOffset
        }
        val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.component_number_badge_vertical_padding)
        setPaddingRelative(badgePaddingHorizontal, paddingVertical, badgePaddingHorizontal, paddingVertical)
        includeFontPadding = false
        background = ContextCompat.getDrawable(context, R.drawable.badge_background)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(CoreR.dimen.font_xsmall))
        setTextColor(ContextCompat.getColor(context, TwitchR.color.white))
        ellipsize = TextUtils.TruncateAt.END
        elevation = context.resources.getDimensionPixelSize(R.dimen.component_number_badge_elevation).toFloat()
        // Elevation draws the badge above the anchor. With no outline provider, it casts no
        // shadow.
        outlineProvider = null
        setSingleLine()
        visibility = View.GONE
    }

    init {
        this.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Padding is added to the top and end to prevent badge from being clipped by parent views.
        setPaddingRelative(0, initOffset, initOffset, 0)
        // Lets the badge draw inside this layout's padding.
        clipToPadding = false
        addView(badge)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // The badge is always moved to the last index, so once an anchor is present, index 0 is
        // the old anchor and is removed.
        if (child.id != badge.id && childCount > 1) {
            removeViewAt(0)
        }
        super.addView(child, index, params)
        // To make sure the badge is drawn above the anchor view
        if (child.id != badge.id) {
            // Moving the badge to the last index also keeps the removal above pointed at the
            // anchor.
            badge.bringToFront()
        }
    }

    private fun setNumberAndApplyOffset(number: Int) {
        val numberString = when {
            number <= 0 -> null
            number > 99 -> context.getString(StringsR.string.too_many_unread)
            else -> number.toString()
        }
        numberString?.let {
            badge.visibility = View.VISIBLE
            // Offsets are recomputed only when the text length changes, for example 9 to 10, but
            // not 10 to 11.
            if (badge.text.length != it.length) {
                val newPaddingXOffset = badgePaddingHorizontal + (it.length * offsetPerChar)
                // The badge is pushed past the end edge, and the end padding grows by the same
                // amount so it is not clipped.
                badge.layoutParams = (badge.layoutParams as LayoutParams).also { params ->
                    params.marginEnd = -1 * newPaddingXOffset
                }
                setPaddingRelative(0, initOffset, newPaddingXOffset, 0)
            }
            badge.text = it
        } ?: run {
            // The text is kept while hidden. The next length comparison uses it.
            badge.visibility = View.GONE
        }
    }

}
