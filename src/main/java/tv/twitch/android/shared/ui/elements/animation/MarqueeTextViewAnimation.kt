/*
 * Scrolls a text view left across its container like a marquee, then snaps it back. animate first
 * measures the text at its full, unbounded width. It then waits for the next pre-draw so both
 * widths are known, and runs one linear translationX animation. When that ends, it resets the
 * offset and, after the configured delay, calls onEnd. With device animations off it calls onEnd
 * at once. The animator is kept so cancelAnimations can stop it and put the text back at zero.
 */
package tv.twitch.android.shared.ui.elements.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.shared.ui.elements.AnimationUtil.onPreDraw
import tv.twitch.android.shared.ui.elements.AnimationUtil.setUnboundedMeasuredWidth

class MarqueeTextViewAnimation(
    private val containerView: View,
    private val scrollingTextView: TextView,
    private val experience: Experience
) {

    /**
     * Both presets wait the same 500 ms before scrolling and before onEnd; they differ only in
     * scroll duration.
     */
    enum class AnimationConfiguration(val marqueeAnimationDurationMillis: Long, val startEndAnimationDelayMillis: Long) {
        SHORT(5000L, 500L),
        LONG(9000L, 500L)
    }

    private var marqueeAnimator: Animator? = null

    companion object {
        private val linearInterpolator = LinearInterpolator()
    }

    fun cancelAnimations() {
        // Listeners are removed before cancelling because cancel also fires onAnimationEnd, which
        // would otherwise reset the view and schedule onEnd.
        marqueeAnimator?.removeAllListeners()
        marqueeAnimator?.cancel()
        scrollingTextView.translationX = 0f
    }

    fun animate(animationConfiguration: AnimationConfiguration, onEnd: (() -> Unit)?) {
        if (experience.areDeviceAnimationsEnabled(containerView.context)) {
            scrollingTextView.setUnboundedMeasuredWidth()
            scrollingTextView.onPreDraw {
                // The end value moves the text by its own width plus the container width; for
                // example, 300px text in a 200px container ends at -500px.
                val freshMarqueeAnimator = ObjectAnimator.ofFloat(
                    scrollingTextView,
                    "translationX",
                    0f,
                    (scrollingTextView.width + containerView.width) * -1f
                ).apply {
                    startDelay = animationConfiguration.startEndAnimationDelayMillis
                    duration = animationConfiguration.marqueeAnimationDurationMillis
                    interpolator = linearInterpolator
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            scrollingTextView.translationX = 0f
                            onEnd?.let {
                                // The end delay comes from posting to the container, so onEnd runs
                                // on that view's thread.
                                containerView.postDelayed({
                                    it.invoke()
                                }, animationConfiguration.startEndAnimationDelayMillis)
                            }
                        }
                    })
                    start()
                }
                marqueeAnimator = freshMarqueeAnimator
            }
        } else {
            // Called synchronously here, with no start or end delay.
            onEnd?.invoke()
        }
    }
}
