package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.resources.R as TwitchR

/**
 *
 * A pill component is used at places where some content needs to be highlighted.
 * It supports alert, warn, info, success etc message types and small, medium and large box size.
 * Colors or styles can't be set directly to this view, only to the relevant configs (pillType, pillSize).
 * Update text through pillText prop.
 *
 * Ex.
 * <tv.twitch.android.core.ui.kit.primitives.Pill
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         app:pillText="ALERT"
 *         app:pillType="alert"
 *         app:pillSize="small" />
 *
 */
class Pill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init. The setters touch it, so they only take effect once init has created it.
     */
    private val textView: AppCompatTextView

    var pillText: String? = null
        set(value) {
            textView.text = value
            field = value
        }
    var pillSize: PillSize = PillSize.MEDIUM
        set(value: PillSize) {
            val verticalPadding = context.resources.getDimensionPixelSize(value.paddingVerticalRes)
            val horizontalPadding = context.resources.getDimensionPixelSize(value.paddingHorizontalRes)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(value.textSizeRes))
            // Padding goes on the Pill itself so the tinted background surrounds the text.
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            field = value
        }

    var pillType: PillType = PillType.INFO
        set(value) {
            textView.setTextColor(ContextCompat.getColor(context, value.textColorRes))
            // One shared shape drawable is tinted per type instead of a drawable per color.
            background = ContextCompat.getDrawable(context, R.drawable.pill_rounded_background)
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, value.backgroundColorRes))
            field = value
        }

    init {
        textView = AppCompatTextView(context)
        addView(textView)
        textView.let {
            it.setSingleLine()
            it.ellipsize = TextUtils.TruncateAt.END
            // Caps apply to display only, so pillText keeps its original case.
            it.isAllCaps = true
            it.includeFontPadding = false
            it.typeface = ResourcesCompat.getFont(context, TwitchR.font.roobert_semibold)
        }

        // Apply the default size and type so a pill built without attributes is still styled.
        pillSize = pillSize
        pillType = pillType
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Pill)
            // Text is only set when the attribute is present.
            typedArray.getString(R.styleable.Pill_pillText)?.let { pillText = it }
            // Enum attributes are stored as ordinals; a negative value means the attribute is unset
            pillSize = typedArray.getInt(R.styleable.Pill_pillSize, -1).let { index ->
                if (index >= 0) PillSize.values()[index] else PillSize.MEDIUM
            }
            // The XML enum values must follow the PillType constant order.
            pillType = typedArray.getInt(R.styleable.Pill_pillType, -1).let { index ->
                if (index >= 0) PillType.values()[index] else PillType.INFO
            }
            // The TypedArray must not be used after it is recycled.
            typedArray.recycle()
        }
    }

    /**
     * Vertical padding is symmetric, so paddingBottom equals the text view's top offset within
     * this layout.
     */
    override fun getBaseline(): Int {
        return textView.baseline + paddingBottom
    }
}
