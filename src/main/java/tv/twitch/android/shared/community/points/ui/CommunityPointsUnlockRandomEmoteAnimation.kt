/*
 * Cycles a NetworkImageWidget through a shuffled list of emote images to show a random emote being
 * rolled. preloadEmotes must run first: it stores the list and warms Glide's cache, and play does
 * nothing without that list. play loops a linear ValueAnimator without end. slowlyStop then lets
 * the current pass end with deceleration before it runs a callback, while forceStop jumps straight
 * to the end. The shared listener tracks whether an animation is running and fires the stored
 * callback when it ends.
 */
package tv.twitch.android.shared.community.points.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.EmoteUrlUtil

class CommunityPointsUnlockRandomEmoteAnimation(private val context: Context, private val view: NetworkImageWidget) {
    private var rollingAnimation: ValueAnimator? = null
    private val linearInterpolator: Interpolator = LinearInterpolator()
    private val decelerateInterpolator: Interpolator = DecelerateInterpolator()
    /**
     * Set only by the listener, so it is true from the animator's start until it ends, whether it
     * is stopped slowly or forced.
     */
    private var isAnimationInFlight: Boolean = false
    private var onAnimationEndCallback: (() -> Unit)? = null
    private var emotesList: List<EmoteVariant>? = null

    private val animationListener = object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            // Clearing the callback on start means a slowlyStop callback has to be set after play
            // has started; one stored earlier is dropped.
            onAnimationEndCallback = null
            isAnimationInFlight = true
        }

        override fun onAnimationEnd(animation: Animator) {
            isAnimationInFlight = false
            onAnimationEndCallback?.invoke()
            rollingAnimation = null
        }
    }

    fun preloadEmotes(emotes: List<EmoteVariant>) {
        emotesList = emotes
        emotes.forEach {
            val imageUrl = EmoteUrlUtil.getEmoteUrl(context, it.emote.id)
            GlideHelper.preloadMedia(context, imageUrl, NetworkImageWidget.CACHE_REFRESH_FREQUENCY_LONG)
        }
    }

    fun play() {
        emotesList?.let {
            // Each play shuffles the list again, so the order differs from roll to roll.
            rollingAnimation = createAnimation(it.shuffled())
            rollingAnimation?.start()
        }
    }

    /**
     * If nothing is running, the callback runs right away. Otherwise it is kept for
     * onAnimationEnd, and setting repeatCount to 0 makes the current pass the last, slowed down by
     * the decelerate interpolator.
     */
    fun slowlyStop(onAnimationEndCallback: () -> Unit) {
        if (isAnimationInFlight) {
            this.onAnimationEndCallback = onAnimationEndCallback
            rollingAnimation?.interpolator = decelerateInterpolator
            rollingAnimation?.repeatCount = 0
        } else {
            onAnimationEndCallback()
        }
    }

    /**
     * end() jumps to the final value and fires onAnimationEnd, so a callback already stored by
     * slowlyStop still runs.
     */
    fun forceStop() {
        if (isAnimationInFlight) {
            rollingAnimation?.end()
        }
    }

    private fun createAnimation(emotesList: List<EmoteVariant>): ValueAnimator {
        // Values run from 0 to size and each emote gets 150 ms. For example, 4 emotes make a 600
        // ms pass over indexes 0 to 3, plus the end value 4.
        return ValueAnimator.ofInt(0, emotesList.size).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 150L * emotesList.size
            addListener(animationListener)
            interpolator = linearInterpolator
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                // The end value equals size and has no list entry, so it is skipped and the last
                // emote stays shown.
                if (animatedValue < emotesList.size) {
                    view.setImageURL(EmoteUrlUtil.getEmoteUrl(context, emotesList[animatedValue].emote.id))
                }
            }
        }
    }
}
