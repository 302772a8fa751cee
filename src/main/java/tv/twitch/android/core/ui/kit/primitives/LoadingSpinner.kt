/*
 * Shows an indeterminate ProgressBar inside a single-view frame, replacing its spinning drawable
 * with the kit's themed one.
 */
package tv.twitch.android.core.ui.kit.primitives

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

/**
 * Twitch themed loading spinner.
 */
class LoadingSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<ProgressBar>(context, attrs, defStyleAttr, defStyleRes) {

    override val view = ProgressBar(context)

    init {
        addView(view)

        // Swaps the platform spinner animation for the kit drawable once the bar is attached.
        view.indeterminateDrawable =
            ContextCompat.getDrawable(context, R.drawable.loading_spinner_spinning)
    }
}
