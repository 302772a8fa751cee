/*
 * Wraps one AppCompatCheckBox and forwards checked state, enabled state and the change listener
 * straight to it, so the child holds that state. colorType chooses the tint list for the box. The
 * property initializer sets no tint, so the setter runs only when a value is assigned, as init
 * does when attributes are present.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

class Checkbox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<AppCompatCheckBox>(context, attrs, defStyleAttr, defStyleRes) {

    override val view = AppCompatCheckBox(context)

    var colorType: CheckboxColorType = CheckboxColorType.THEMED
        set(value) {
            val color = when (value){
                CheckboxColorType.THEMED -> R.color.checkbox_color_themed
                CheckboxColorType.OVERLAY -> R.color.checkbox_color_overlay
            }
            view.buttonTintList = ContextCompat.getColorStateList(context, color)

            field = value
        }

    init {
        addView(view)

        // Applies color, then checked, then enabled. A missing color attribute gives -1, which
        // keeps THEMED but still applies its tint.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.Checkbox).let {
                colorType = it.getInt(R.styleable.Checkbox_checkboxColorType, -1)
                        .run { takeIf { it >= 0 }?.let {
                            CheckboxColorType.values()[it]
                        } ?: colorType }
                isChecked = it.getBoolean(R.styleable.Checkbox_checked, false)
                isEnabled = it.getBoolean(R.styleable.Checkbox_enabled, true)

                it.recycle()
            }
        }
    }

    /**
     * Has no backing field, so init can use it because view is initialized above.
     */
    var isChecked: Boolean
        get() = view.isChecked
        set(value) { view.isChecked = value }

    /**
     * Reports and sets only the child's enabled state; the frame's own flag is left unchanged.
     */
    override fun isEnabled(): Boolean {
        return view.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        view.isEnabled = enabled
    }

    /**
     * The listener receives the inner checkbox as its button argument.
     */
    fun setOnCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener?) = view.setOnCheckedChangeListener(listener)
}
