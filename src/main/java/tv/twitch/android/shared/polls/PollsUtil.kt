/*
 * Holds the shared poll helpers for timing, progress bar animation, vote percentages and the
 * winner icon shake. The remaining time comes from the poll's start time plus its duration,
 * compared with the current clock. That value drives the countdown bar, which starts at the time
 * left and drains to zero in real time.
 */
package tv.twitch.android.shared.polls

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import tv.twitch.android.shared.polls.pub.PollModel
import tv.twitch.android.shared.polls.R

internal object PollsUtil {
    private val linearInterpolator: LinearInterpolator = LinearInterpolator()
    private val decelerateInterpolator: DecelerateInterpolator = DecelerateInterpolator()
    /**
     * With a 60,000 ms poll and 30,000 ms left, the bar's max is 60,000 and it starts half full.
     * It then animates to 0 over 30,000 ms, so it empties exactly when the poll ends.
     */
    fun startPollDurationAnimation(pollModel: PollModel,
                                   progressBar: ProgressBar): ObjectAnimator {
        val animationDuration = getRemainingDurationMS(pollModel)
        progressBar.max = pollModel.durationMS.toInt()
        progressBar.progress = animationDuration.toInt()
        return startPollProgressAnimation(animationDuration, 0, progressBar)
    }

    private fun startPollProgressAnimation(animationDuration: Long,
                                           progressDestination: Int,
                                           progressBar: ProgressBar,
                                           interpolator: Interpolator = linearInterpolator): ObjectAnimator {
        // With only one value given, ObjectAnimator reads the bar's current progress as the
        // starting point and animates from there to the target.
        val progressAnimator: ObjectAnimator = ObjectAnimator.ofInt(progressBar, "progress", *intArrayOf(progressDestination))
        progressAnimator.interpolator = interpolator
        progressAnimator.duration = animationDuration
        progressAnimator.start()
        return progressAnimator
    }

    fun animateUpdate(progressBar : ProgressBar,
                      progressDestination: Int) {
        // Moves the bar to the new value over a fixed 300 ms, slowing as it arrives, for vote
        // count changes rather than countdowns.
        startPollProgressAnimation(300L, progressDestination, progressBar, decelerateInterpolator)
    }

    fun getRemainingDurationMS(pollModel: PollModel): Long {
        // The result is clamped at zero, so an expired poll gives 0 instead of a negative time.
        // For example, a start of 1,000, a duration of 60,000 and a current time of 31,000 give
        // 30,000.
        return Math.max(pollModel.startTimeMS + pollModel.durationMS - System.currentTimeMillis(), 0L)
    }

    fun endAnimation(animator: ObjectAnimator) {
        // Listeners are removed before cancel, because cancel also fires onAnimationEnd. Without
        // this step, the winner icon listener would restart the shake.
        animator.removeAllListeners()
        animator.cancel()
    }

    fun calculatePercentOfVotes(numVotes: Int, totalVotes: Int): Int {
        // Rounds half to even, so 1 of 3 gives 33, 2 of 3 gives 67, and 1 of 8 (12.5) gives 12.
        // With zero votes out of zero, the NaN result converts to 0.
        return Math.rint((numVotes.toFloat() / totalVotes * 100).toDouble()).toFloat().toInt()
    }

    fun animateWinnerIcon(context: Context, icon: ImageView) {
        // Below API 23 the icon is not animated at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val animator = AnimatorInflater.loadAnimator(context, R.animator.icon_shake)
            animator.setTarget(icon)
            animator.start()
            // Each end restarts the shake after the configured delay, so it loops while the
            // icon stays attached to a window; a detached icon resumes once attached again. The
            // first run starts without that delay.
            animator.addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animation.startDelay = context.resources.getInteger(R.integer.poll_anim_delay_ms).toLong()
                    if (icon.isAttachedToWindow) {
                        animation.start()
                        return
                    }
                    icon.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            // The listener removes itself first, so each detached period causes
                            // exactly one restart when the icon is attached again.
                            icon.removeOnAttachStateChangeListener(this)
                            animation.start()
                        }

                        override fun onViewDetachedFromWindow(v: View) = Unit
                    })
                }
            })
        }
    }
}
