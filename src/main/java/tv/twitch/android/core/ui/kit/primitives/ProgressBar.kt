/*
 * Wraps a horizontal platform ProgressBar as the single child and exposes rounded corners, color,
 * size, max and progress as properties. Each property writes through to the inner bar. Field
 * initializers do not call setters. The constructor builds the inner bar and adds it at full
 * width. Only when XML attributes are present does it read the ProgressBar styleable attributes
 * and assign each property.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.resources.R.color as colors
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

/** The base progress bar of Twitch */
class ProgressBar : TwitchSingleViewFrameLayout<android.widget.ProgressBar> {

    override val view: android.widget.ProgressBar
    var isRounded: Boolean = false
        set(value) {
            field = value
            // Clipping to the outline rounds the bar only as far as the background drawable's
            // outline is rounded.
            view.clipToOutline = value
        }
    /**
     * Holds a resolved color int, not a resource id.
     */
    var progressColor = ContextCompat.getColor(context, DEFAULT_PROGRESS_COLOR)
        set(value) {
            // valueOf gives one color for every state.
            view.progressTintList = ColorStateList.valueOf(value)
            field = value
        }
    var size: ProgressBarSize = ProgressBarSize.DEFAULT
        set(value) {
            // Each size maps to its own progress drawable. The field is stored only after the
            // drawable is set.
            val drawable = when (value) {
                ProgressBarSize.SMALL -> R.drawable.progress_bar_progress_small
                ProgressBarSize.DEFAULT -> R.drawable.progress_bar_progress_default
                ProgressBarSize.LARGE -> R.drawable.progress_bar_progress_large
            }
            val progressDrawable = ContextCompat.getDrawable(context, drawable)
            view.progressDrawable = progressDrawable
            field = value
        }
    var max = 100
        set(value) {
            view.max = value
            field = value
        }
    var progress = 0
        set(value) {
            view.progress = value
            field = value
        }

    /**
     * This allows attributes provided in the layout XML to be applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
            // The horizontal style gives a determinate bar that uses max and progress.
            val progressBar = android.widget.ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

            progressBar.background = ContextCompat.getDrawable(context, R.drawable.progress_bar_background)
            // minHeight is set on the inner bar only on API 29 and later, so there its height is
            // not held up by the style's minimum.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                progressBar.minHeight = 0
            }

            view = progressBar
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The container's own minimum height is cleared as well.
            minimumHeight = 0
            addView(view, layoutParams)

            if (attrs != null) {
                val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar)
                val sizeAttributeValue = typedArray.getInt(R.styleable.ProgressBar_progressBarSize, -1)
                // An absent attribute (-1) keeps the current size without running the setter.
                // Otherwise the value is used as an ordinal: 0 gives SMALL, 1 gives DEFAULT and 2
                // gives LARGE.
                size = if (sizeAttributeValue >= 0) ProgressBarSize.values()[sizeAttributeValue] else size
                isRounded =
                    typedArray.getBoolean(R.styleable.ProgressBar_progressBarRounded, false)
                progressColor = typedArray.getColor(
                    R.styleable.ProgressBar_progressBarColor,
                    ContextCompat.getColor(context, DEFAULT_PROGRESS_COLOR),
                )
                // max is assigned before progress because the platform bar limits progress to its
                // current max. For example, max 200 with progress 150 would end up at 100 if
                // progress were set first.
                max = typedArray.getInt(R.styleable.ProgressBar_progressBarMax, 100)
                progress = typedArray.getInt(R.styleable.ProgressBar_progressBarProgress, 0)
                // The typed array is recycled only after every attribute has been read.
                typedArray.recycle()
            }
        }

    companion object {
        /**
         * A color resource id, resolved to an int through ContextCompat.getColor.
         */
        private val DEFAULT_PROGRESS_COLOR = colors.twitch_purple_8
    }
}
