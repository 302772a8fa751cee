/*
 * Holds a vertical platform RadioGroup as the single child and fills it with RadioButtons through
 * addOption, either from the XML radioOptions array or at runtime. An internal checked-change
 * listener remembers the last checked id and drops repeats. For each new id it reports the id and
 * the button's child index to the Kotlin lambda. Overlay tinting reaches buttons in two ways: the
 * overlay setter tints those already present, and addOption tints new ones while overlay is true.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import tv.twitch.android.core.resources.R.color as colors
import tv.twitch.android.core.resources.R.dimen as dimens
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

/**
 * Twitch RadioGroup Component
 *
 * Usage: Use RadioGroup when users need to select one
 * and only one option in a group of choices.
 */
class RadioGroup : TwitchSingleViewFrameLayout<android.widget.RadioGroup> {

    override val view: android.widget.RadioGroup
    /**
     * Receives the checked button's id and its index among the group's children. The index is -1
     * when the check is cleared (NO_ID).
     */
    var onCheckedChangeListener: ((checkedId: Int, checkedPosition: Int) -> Unit)? = null
    var overlay: Boolean = false
        set(value) {
            // Radio buttons already in the group are tinted here; options added afterwards take
            // the overlay tint in addOption.
            val colorRes = if (value) {
                R.color.radio_button_color_overlay
            } else {
                R.color.radio_button_color_themed
            }
            field = value
            view.children.forEach { child ->
                if (child is RadioButton) {
                    child.buttonTintList = ContextCompat.getColorStateList(context, colorRes)
                }
            }
        }

    /**
     * The last id seen by the internal listener, starting at NO_ID. An event carrying this same id
     * is ignored.
     */
    private var checkedOptionId: Int = RadioButton.NO_ID

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
            view = android.widget.RadioGroup(context).apply {
                setOnCheckedChangeListener { radioGroup, checkedId ->
                    if (checkedOptionId != checkedId) {
                        checkedOptionId = checkedId
                        onCheckedChangeListener?.let {
                            val checkedRadioButton = radioGroup.findViewById<View>(checkedId)
                            val position =
                                if (checkedId != RadioButton.NO_ID) radioGroup.indexOfChild(checkedRadioButton) else -1
                            it(checkedId, position)
                        }
                    }
                }

                orientation = android.widget.RadioGroup.VERTICAL
                val horizontalPadding =
                    context.resources.getDimensionPixelSize(R.dimen.component_radio_group_padding_horizontal)
                setPadding(
                    horizontalPadding,
                    0,
                    horizontalPadding,
                    0,
                )
            }

            attrs?.let { attributeSet ->
                val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RadioGroup)
                // Overlay is read before any option exists. The setter's loop therefore tints
                // nothing here, but the addOption calls below see the overlay value.
                overlay = typedArray.getBoolean(R.styleable.RadioGroup_radioOverlay, false)
                val options = typedArray.getTextArray(R.styleable.RadioGroup_radioOptions)
                options?.let {
                    for (index in options.indices) {
                        // Each entry becomes its own RadioButton with a newly generated id, in
                        // array order.
                        addOption(options[index].toString())
                    }
                }
                typedArray.recycle()
            }
            // The group is attached to this layout only after the XML options have been added to
            // it.
            this.addView(view)
        }

    /**
     * Allows user to dynamically add a RadioButton Option to the existing group
     * @param option Text the RadioButton option should have
     * @return Generated Id of the RadioButton Option
     */
    fun addOption(option: String): Int {
        // Builds the button, adds it to the group and returns its id. This id is the same one
        // later passed to onCheckedChangeListener.
        return RadioButton(context).apply {
            // generateViewId supplies an id that does not collide with ids generated by aapt.
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // The layout direction is forced to left-to-right, whatever the locale's direction.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            gravity = Gravity.CENTER_VERTICAL or Gravity.START

            val padding =
                context.resources.getDimensionPixelSize(R.dimen.component_radio_group_option_padding_vertical)
            // The start padding separates the radio drawable from the text, the end padding is
            // zero, and top and bottom use the vertical option padding.
            setPaddingRelative(
                context.resources.getDimensionPixelSize(R.dimen.component_radio_group_option_drawable_padding),
                padding,
                0,
                padding,
            )

            text = option
            // getDimension already returns pixels, so the size is applied in PX units to avoid
            // scaling it a second time.
            val textSize = context.resources.getDimension(dimens.font_title)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(ContextCompat.getColor(context, colors.text_base))

            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
            // this@RadioGroup is needed because inside apply this refers to the new RadioButton.
            // When overlay is false, no tint is set here.
            if (this@RadioGroup.overlay) {
                buttonTintList = ContextCompat.getColorStateList(context, R.color.radio_button_color_overlay)
            }
        }.also {
            // The button is added to the group before its id is returned.
            view.addView(it)
        }.id
    }
}
