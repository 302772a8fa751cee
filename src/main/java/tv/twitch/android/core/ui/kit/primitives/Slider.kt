/*
 * Wraps a Material slider as the single child of a frame layout, with value labels hidden and
 * colors chosen through colorType. The colorType setter turns the enum into an active and an
 * inactive color. The active color tints the active track and the thumb, and the inactive color
 * tints the rest of the track. When XML attributes are given, construction reads the color
 * attribute and passes it through that setter.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.slider.LabelFormatter
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.ui.kit.R.styleable
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

/**
 * Slider used to select values
 */
class Slider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<com.google.android.material.slider.Slider>(context, attrs, defStyleAttr, defStyleRes) {

    override val view = com.google.android.material.slider.Slider(context)

    var colorType: SliderColorType = SliderColorType.THEMED
        set(value) {
            // THEMED uses the slider color resources, while OVERLAY uses white for the active
            // parts and opac_w_4 for the inactive track.
            val (activeColor, inactiveColor) = when (value) {
                SliderColorType.THEMED -> R.color.slider_active to R.color.slider_inactive
                SliderColorType.OVERLAY -> tv.twitch.android.core.ui.kit.resources.R.color.white to tv.twitch.android.core.ui.kit.resources.R.color.opac_w_4
            }

            view.trackActiveTintList = ColorStateList.valueOf(ContextCompat.getColor(context, activeColor))
            view.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(context, activeColor))
            view.trackInactiveTintList = ColorStateList.valueOf(ContextCompat.getColor(context, inactiveColor))
            field = value
        }

    fun setValue(value: Float) {
        view.value = value
    }

    fun getValue(): Float {
        return view.value
    }

    init {
        addView(view)
        view.labelBehavior = LabelFormatter.LABEL_GONE

        attrs?.let {
            context.obtainStyledAttributes(attrs, styleable.Slider).apply {
                // The attribute is read as an ordinal. A missing value gives -1, and that or any
                // other out-of-range ordinal falls back to the current THEMED value, so its tints
                // still get applied.
                colorType = SliderColorType.values().getOrElse(getInt(styleable.Slider_sliderColorType, -1)) { colorType }

                recycle()
            }
        }
    }
}
