/*
 * Moves a subscribe-button content view vertically by animating translationY between 0 and the
 * view's height, linearly over 200 ms. Both public methods go through one helper that cancels any
 * running animator before starting a new one, so only one animation drives the view at a time.
 */
package tv.twitch.android.shared.subscriptions.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import tv.twitch.android.app.core.Experience
import tv.twitch.android.shared.ui.elements.AnimationUtil

class TheatreOverlaySubscribeButtonAnimator(
    private val contentView: View,
    private val experience: Experience
) {
    companion object {
        private val linearInterpolator = LinearInterpolator()
    }

    /**
     * Holds whichever animation ran last, in either direction, so the next call can cancel it.
     */
    private var slideOutAnimator: Animator? = null

    init {
        // Starts offset by the full height; if the view has not been laid out yet its height is 0
        // and no offset applies.
        contentView.translationY = contentView.height.toFloat()
    }

    fun slideOut() {
        animateTranslationY(startY = contentView.height.toFloat(), endY = 0f)
    }

    fun slideIn(onAnimationEnd: (() -> Unit)?) {
        animateTranslationY(startY = 0f, endY = contentView.height.toFloat(), onAnimationEnd = onAnimationEnd)
    }

    private fun animateTranslationY(startY: Float, endY: Float, onAnimationEnd: (() -> Unit)? = null) {
        // Cancelling an Android Animator also fires onAnimationEnd, so the callback of an
        // interrupted slideIn still runs.
        slideOutAnimator?.cancel()

        if (experience.areDeviceAnimationsEnabled(contentView.context)) {
            AnimationUtil.onPreDraw(contentView) {
                slideOutAnimator = ObjectAnimator.ofFloat(contentView, "translationY", startY, endY).apply {
                    duration = 200
                    interpolator = linearInterpolator
                    onAnimationEnd?.let {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                it()
                            }
                        })
                    }
                    start()
                }
            }
        } else {
            // Jumps straight to the end and invokes onAnimationEnd right away.
            contentView.translationY = endY
            onAnimationEnd?.invoke()
        }
    }
}
