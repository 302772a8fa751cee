/*
 * Shows how much of a private callout's lifetime is left on a progress bar and reports when it
 * runs out. It works out the remaining time from the creation time and duration. A one-second
 * CountDownTimer moves the bar and fires the end callback, and a linear animator runs the bar down
 * to zero. The timer is kept so cancelTimer() can stop it, and the returned animator is left to
 * the caller.
 */
package tv.twitch.android.shared.callouts

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel

class PrivateCalloutsAnimation @Inject constructor() {

    private var timer: CountDownTimer? = null

    fun startCalloutDurationAnimation(
        progressBar: ProgressBar,
        createdAt: Long,
        calloutModel: PrivateCalloutsCommonModel,
        onAnimationEnded: () -> Unit
    ): ObjectAnimator {
        val durationMillis = TimeUnit.SECONDS.toMillis(calloutModel.durationSeconds.toLong())
        // For a 10-second duration created 3 s ago, max is 10000 and progress starts at 7000. A
        // callout older than its duration gives a negative value.
        val remainingMillis = createdAt + durationMillis - System.currentTimeMillis()

        progressBar.max = durationMillis.toInt()
        progressBar.progress = remainingMillis.toInt()

        timer = object : CountDownTimer(remainingMillis, ONE_SECOND_IN_MS) {
            override fun onTick(millisUntilFinished: Long) {
                progressBar.progress = millisUntilFinished.toInt()
            }

            override fun onFinish() {
                onAnimationEnded.invoke()
                timer?.cancel()
            }
        }.also { it.start() }

        // The animator runs the bar smoothly from the remaining time to zero over that same span,
        // while the timer ticks once per second.
        return startCalloutProgressAnimation(progressBar, remainingMillis)
    }

    private fun startCalloutProgressAnimation(progressBar: ProgressBar, duration: Long): ObjectAnimator =
        ObjectAnimator.ofInt(progressBar, "progress", 0).apply {
            interpolator = linearInterpolator
            this.duration = duration
            start()
        }

    fun cancelTimer() {
        timer?.cancel()
    }

    companion object {
        private const val ONE_SECOND_IN_MS = 1000L
        private val linearInterpolator = LinearInterpolator()
    }
}
