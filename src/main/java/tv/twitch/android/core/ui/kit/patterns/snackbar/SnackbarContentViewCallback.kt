/*
 * Fades the parent of the content view whenever the bar animates. Animating in goes from alpha 0
 * to 1 and animating out from 1 to 0, both using the delay and duration the bar supplies. If
 * getParentView yields null, the safe calls skip the whole animation.
 */
package tv.twitch.android.core.ui.kit.patterns.snackbar

import android.view.View
import com.google.android.material.snackbar.ContentViewCallback
import tv.twitch.android.app.core.getParentView

/**
 * This is used to animate the content view
 */
class SnackbarContentViewCallback(
    private val content: View,
) : ContentViewCallback {
    override fun animateContentOut(
        delay: Int,
        duration: Int,
    ) = animateContent(1f, 0f, delay.toLong(), duration.toLong())

    override fun animateContentIn(
        delay: Int,
        duration: Int,
    ) = animateContent(0f, 1f, delay.toLong(), duration.toLong())

    private fun animateContent(
        from: Float,
        to: Float,
        delay: Long,
        duration: Long,
    ) {
        // The start alpha is set before animating, so each fade begins from a fixed value and not
        // from wherever a previous fade stopped.
        content.getParentView()?.alpha = from
        content
            .getParentView()
            ?.animate()
            ?.alpha(to)
            ?.setDuration(duration)
            ?.setStartDelay(delay)
            ?.start()
    }
}
