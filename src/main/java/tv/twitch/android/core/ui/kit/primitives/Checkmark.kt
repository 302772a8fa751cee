/*
 * Shows a check glyph as a text-free ToggleButton and forwards checked state, enabled state and
 * the change listener to it. setOverlay picks between the themed and overlay tint lists for the
 * glyph. When attributes are given, init applies the overlay tint first, then the checked and
 * enabled flags. Without attributes, this class assigns no tint.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

class Checkmark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<ToggleButton>(context, attrs, defStyleAttr, defStyleRes) {

    private var isOverlay: Boolean = false

    /**
     * A transparent background and null labels leave only the check drawable visible. Zeroed
     * minimum sizes let the view shrink to that drawable.
     */
    override val view = ToggleButton(context).apply {
        setButtonDrawable(ContextCompat.getDrawable(context, tv.twitch.android.core.ui.kit.resources.R.drawable.check))
        setBackgroundColor(ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.transparent))
        text = null
        textOn = null
        textOff = null

        minHeight = 0
        minimumHeight = 0
        minWidth = 0
        minimumWidth = 0
    }

    init {
        addView(view)

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.Checkmark).let {
                setOverlay(it.getBoolean(R.styleable.Checkmark_isOverlay, false))
                isChecked = it.getBoolean(R.styleable.Checkmark_checked, false)
                isEnabled = it.getBoolean(R.styleable.Checkmark_enabled, true)

                it.recycle()
            }
        }
    }

    fun setOverlay(overlay: Boolean) {
        val color = when {
            overlay -> R.color.checkmark_color_overlay
            else -> R.color.checkmark_color_themed
        }
        view.buttonTintList = ContextCompat.getColorStateList(context, color)

        isOverlay = overlay
    }

    /**
     * Has no backing field; reads and writes go straight to the toggle, which is already built
     * when init uses it.
     */
    var isChecked: Boolean
        get() = view.isChecked
        set(value) { view.isChecked = value }

    /**
     * Reports and sets only the toggle's enabled state; the frame's own flag is not changed.
     */
    override fun isEnabled(): Boolean {
        return view.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        view.isEnabled = enabled
    }

    /**
     * The listener receives the inner toggle as its button argument.
     */
    fun setOnCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener?) = view.setOnCheckedChangeListener(listener)
}
