/*
 * Slides the header container down into view and back up by animating its vertical translation,
 * tracking one running AnimatorSet. When a set ends on its own, the tracked set is cleared and
 * AnimationFinished goes to observers. A cancel resets the container and pushes nothing.
 */
package tv.twitch.android.shared.leaderboards.header

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class LeaderboardsHeaderAnimator(private val headerContainer: ViewGroup) {
    /**
     * Non-null from start until the set ends or is cancelled; isAnimating reads this.
     */
    private var ongoingAnimation: AnimatorSet? = null
    private val animationEventDispatcher = EventDispatcher<LeaderboardsHeaderAnimator.Event>()

    fun eventObserver() = animationEventDispatcher.eventObserver()

    fun isAnimating() = ongoingAnimation != null

    fun cancelOngoingAnimation() {
        // Listeners come off first so cancel() cannot fire onAnimationEnd, which would push
        // AnimationFinished for an interrupted animation.
        ongoingAnimation?.removeAllListeners()
        ongoingAnimation?.cancel()
        ongoingAnimation = null

        // Listeners are removed before cancelling, so the container's position is reset manually
        headerContainer.translationY = 0f
    }

    /**
     * The header slides in for 200 ms, holds through the 5000 ms start delay, then slides out for
     * 200 ms, so AnimationFinished arrives about 5.4 s after start.
     */
    fun startHeaderAnimationIn() {
        val animatorIn = createHeaderAnimator(inAnimation = true)
        val animatorOut = createHeaderAnimator(inAnimation = false)
            .apply { startDelay = ANIMATION_FADE_OUT_DELAY }

        ongoingAnimation = AnimatorSet().apply {
            addListener(createAnimationListener())
            playSequentially(animatorIn, animatorOut)
            start()
        }
    }

    /**
     * This runs only the out half: the header stays in place for 5000 ms, then slides up over 200
     * ms.
     */
    fun startDelayedHeaderAnimationOut() {
        ongoingAnimation = AnimatorSet().apply {
            addListener(createAnimationListener())
            play(createHeaderAnimator(inAnimation = false).apply { startDelay = ANIMATION_FADE_OUT_DELAY })
            start()
        }
    }

    private fun createHeaderAnimator(inAnimation: Boolean): Animator {
        // Height is read when the animator is built. A container that is not yet laid out has
        // height 0, and the slide then moves nothing.
        val containerHeight = headerContainer.height.toFloat()

        return if (inAnimation) {
            ObjectAnimator.ofFloat(headerContainer, View.TRANSLATION_Y, -containerHeight, 0f)
        } else {
            ObjectAnimator.ofFloat(headerContainer, View.TRANSLATION_Y, 0f, -containerHeight)
        }.apply {
            duration = ANIMATION_DURATION_MS
        }
    }

    private fun createAnimationListener() = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // This is cleared before the event is pushed, so observers reacting to
            // AnimationFinished already see isAnimating return false.
            ongoingAnimation = null
            animationEventDispatcher.pushEvent(Event.AnimationFinished)
        }
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 200L
        private const val ANIMATION_FADE_OUT_DELAY = 5000L
    }

    sealed class Event : ViewDelegateEvent {
        object AnimationFinished : Event()
    }
}
