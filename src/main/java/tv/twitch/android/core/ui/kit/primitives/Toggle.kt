/*
 * Wraps a SwitchCompat as the single child of a frame layout and exposes its checked state,
 * enabled state, change listener and one of two tint schemes. Enabled state lives on the inner
 * switch: setEnabled and isEnabled are overridden to write and read it there, and a disabled
 * switch is drawn at half opacity. Construction reads the overlay, checked and enabled attributes,
 * which default to themed, unchecked and enabled.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout
import tv.twitch.android.core.ui.kit.util.useAttributes

/**
 * [Toggle] is an on/off switch would be best viewed as a replacement of
 * `SwitchCompat` in other parts of the app rather than a straightforward
 * `Toggle` in our design system
 * sample displays:
 *
 * ```kotlin
 * Toggle(context).also {
 *     it.setOverlay(true)
 *     it.setChecked(true)
 *     it.isEnabled = true
 * }
 * ```
 *
 */

class Toggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<SwitchCompat>(context, attrs, defStyleAttr, defStyleRes) {

    override val view = SwitchCompat(context)
    private var isOverlay: Boolean = false

    init {
        addView(view)

        // Overlay is applied first, then the checked state, then enabled; the isEnabled assignment
        // goes through the overridden setEnabled below.
        useAttributes(
            attrs,
            R.styleable.Toggle
        ) { typedArray ->
            setOverlay(typedArray.getBoolean(R.styleable.Toggle_isOverlay, false))
            setChecked(typedArray.getBoolean(R.styleable.Toggle_toggle_isChecked, false))
            isEnabled = typedArray.getBoolean(R.styleable.Toggle_enabled, true)
        }
    }

    fun setOverlay(isOverlay: Boolean) {
        // The thumb and track receive whole color state lists rather than single colors, one pair
        // for the overlay scheme and one for the themed scheme.
        val (thumbTint, trackTint) = if (isOverlay) {
            // Overlay Color Scheme
            ContextCompat.getColorStateList(context, R.color.toggle_thumb_color_overlay) to
                    ContextCompat.getColorStateList(context, R.color.toggle_track_color_overlay)
        } else {
            // Themed Color Scheme
            ContextCompat.getColorStateList(context, R.color.toggle_thumb_color_themed) to
                    ContextCompat.getColorStateList(context, R.color.toggle_track_color_themed)
        }

        view.thumbTintList = thumbTint
        view.trackTintList = trackTint

        this.isOverlay = isOverlay
    }

    fun setChecked(checked: Boolean) {
        view.isChecked = checked
    }

    override fun setEnabled(enabled: Boolean) {
        view.isEnabled = enabled

        // Alpha changes only on the inner switch, and the frame layout's own enabled flag is never
        // changed because super is not called.
        if (enabled) {
            view.alpha = 1.0f
        } else {
            view.alpha = 0.5f
        }
    }

    override fun isEnabled(): Boolean {
        return view.isEnabled
    }

    fun setOnCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        view.setOnCheckedChangeListener(listener)
    }

}
