/*
 * Sets up four bars from the layout. Three get a size each and the same value of 40, so they
 * differ only in size. The fourth is switched to rounded ends and set to 70, keeping whatever size
 * the layout gives it.
 */
package tv.twitch.android.catalog.ui.primitives

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.ui.catalog.R
import tv.twitch.android.core.ui.kit.primitives.ProgressBar
import tv.twitch.android.core.ui.kit.primitives.ProgressBarSize

/**
 * One progress bar per size, each part filled; the last one has rounded ends.
 */
class CatalogProgressBarViewDelegate(
    context: Context,
    view: ViewGroup,
) : BaseViewDelegate(
    context,
    LayoutInflater.from(context).inflate(R.layout.primitive_progress_bar, view, false),
) {

    private val progressBars = listOf(
        findView<ProgressBar>(R.id.primitive_progress_bar_small) to ProgressBarSize.SMALL,
        findView<ProgressBar>(R.id.primitive_progress_bar_default) to ProgressBarSize.DEFAULT,
        findView<ProgressBar>(R.id.primitive_progress_bar_large) to ProgressBarSize.LARGE
    )

    private val roundedProgressBar = findView<ProgressBar>(R.id.primitive_progress_bar_rounded)

    init {
        // Giving every sized bar the same value of 40 lets the sizes be compared side by side.
        progressBars.forEach { (progressBar, size) ->
            progressBar.size = size
            progressBar.progress = 40
        }
        roundedProgressBar.isRounded = true
        roundedProgressBar.progress = 70
    }
}
