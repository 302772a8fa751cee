/*
 * Drives three separate animations for a prediction highlight: a looping swap between the event
 * title and the outcome text, a progress bar that counts down to zero, and a marquee banner that
 * shows one or two messages. The text swap is one AnimatorSet built at construction and restarted
 * from its own end listener, so it runs until cancelled, and cancelling must drop that listener
 * first. The progress animator is kept in a field so a running one is reused rather than stacked.
 * cancelAnimationsAndResetTextViews stops all three.
 */
package tv.twitch.android.shared.community.points.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.Experience
import tv.twitch.android.shared.ui.elements.animation.MarqueeTextViewAnimation

class PredictionHighlightAnimation(
    private val outcomeText: TextView,
    private val eventTitleText: TextView,
    private val progressBar: ProgressBar,
    private val marqueeText: TextView,
    internal val marqueeBg: View,
    private val experience: Experience
) {
    private val marqueeTextViewAnimation: MarqueeTextViewAnimation =
        MarqueeTextViewAnimation(marqueeBg, marqueeText, experience)

    /**
     * Both chains start together, and every step waits 4000 ms and then runs for 250 ms. At about
     * 4 s the title slides up 64 px and fades out while the outcome rises from 64 px below. At
     * about 8.25 s they trade back, so one cycle ends near 8.5 s.
     */
    private val animatorSet: AnimatorSet =
        AnimatorSet().apply {
            play(createFadeOutAnimation(eventTitleText))
                .with(createSlideOutAnimation(eventTitleText))
                .before(createFadeInAnimation(eventTitleText))
                .before(createSlideInAnimation(eventTitleText))

            play(createFadeInAnimation(outcomeText))
                .with(createSlideInAnimation(outcomeText))
                .before(createFadeOutAnimation(outcomeText))
                .before(createSlideOutAnimation(outcomeText))
        }

    private var progressAnimator: ObjectAnimator? = null

    fun startDescriptionTextAnimation(): Animator {
        return repeatAnimation(animatorSet)
    }

    fun cancelDescriptionTextAnimations() {
        // Listeners are removed first because cancel() also fires onAnimationEnd, which would
        // restart the loop through the listener added in repeatAnimation.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
        // Restores the cycle's resting state, with the title shown in place and the outcome
        // hidden.
        eventTitleText.alpha = 1f
        eventTitleText.translationY = 0f
        outcomeText.alpha = 0f
        outcomeText.translationY = 0f
    }

    private fun repeatAnimation(set: AnimatorSet): Animator {
        // Skipping a set that is already running keeps a second restart listener from being added,
        // so repeated calls do not stack loops.
        if (!set.isStarted) {
            set.removeAllListeners()
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    set.start()
                }
            })
            set.start()
        }
        return set
    }

    fun cancelMarqueeAnimations() {
        marqueeBg.visibility = View.INVISIBLE
        marqueeTextViewAnimation.cancelAnimations()
    }

    fun cancelAnimationsAndResetTextViews() {
        cancelDescriptionTextAnimations()
        cancelProgressAnimation()
        cancelMarqueeAnimations()
    }

    fun cancelProgressAnimation() {
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
    }

    fun startProgressAnimation(
        listenerAdapter: AnimatorListenerAdapter,
        duration: Long = TimeUnit.MINUTES.toMillis(2),
        progress: Long = 0
    ) {
        // The bar's scale is milliseconds, so the default of two minutes gives a max of 120000.
        progressBar.max = duration.toInt()
        progressBar.progress = progress.toInt()
        // A running animator is left alone: only max and progress above are overwritten, and the
        // new listener is not attached.
        if (progressAnimator == null || progressAnimator?.isStarted == false) {
            // With a single value, ofInt reads the bar's current progress as its start, so the bar
            // runs from the given progress down to 0 over the full duration.
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0)
                .apply {
                    interpolator = linearInterpolator
                    setDuration(duration)
                    addListener(listenerAdapter)
                }
                .also { it.start() }
        }
    }

    fun doubleMarqueeAnimation(firstText: String, secondText: String) {
        marqueeBg.visibility = View.VISIBLE
        marqueeText.text = firstText

        // The second text and the LONG run are chained inside the callback of the first animate
        // call, and the banner is hidden only in the innermost callback.
        marqueeTextViewAnimation.animate(MarqueeTextViewAnimation.AnimationConfiguration.SHORT) {
            // Change the text and animate a second time
            marqueeText.text = secondText
            marqueeTextViewAnimation.animate(MarqueeTextViewAnimation.AnimationConfiguration.LONG) {
                marqueeBg.visibility = View.INVISIBLE
            }
        }
    }

    fun singleMarqueeAnimation(text: String) {
        marqueeBg.visibility = View.VISIBLE
        marqueeText.text = text
        marqueeTextViewAnimation.animate(MarqueeTextViewAnimation.AnimationConfiguration.LONG) {
            marqueeBg.visibility = View.INVISIBLE
        }
    }

    private fun createFadeOutAnimation(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            .apply {
                setAnimationTiming(this)
            }

    private fun createFadeInAnimation(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            .apply {
                setAnimationTiming(this)
            }

    private fun createSlideOutAnimation(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "translationY", 0f, -yTranslation)
            .apply {
                setAnimationTiming(this)
            }

    private fun createSlideInAnimation(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "translationY", yTranslation, 0f)
            .apply {
                setAnimationTiming(this)
            }

    private fun setAnimationTiming(animator: ObjectAnimator) {
        animator.apply {
            startDelay = delay
            setDuration(animationDuration)
        }
    }

    companion object {
        private const val delay = 4000L
        private const val animationDuration = 250L
        private const val yTranslation = 64f
        private val linearInterpolator = LinearInterpolator()
    }
}
