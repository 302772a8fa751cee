/*
 * Draws presenter states onto a ProgressBar. Hidden hides it, loading switches it to indeterminate
 * mode, and playing runs an ObjectAnimator from the current position to the end over the remaining
 * time. Pause, resume and completed act only on the animator kept from the last playing state, so
 * they do nothing before the first playing state arrives.
 */
package tv.twitch.android.feature.discovery.feed.progressbar

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.resources.R

class DiscoveryFeedProgressBarViewDelegate(
    private val progressView: ProgressBar
) : RxViewDelegate<DiscoveryFeedProgressBarPresenter.State, ViewDelegateEvent>(progressView) {

    private val interpolator = LinearInterpolator()
    /**
     * Last animator started by startClipAnimation; null until a Playing state has been rendered.
     */
    private var animator: ObjectAnimator? = null

    override fun render(state: DiscoveryFeedProgressBarPresenter.State) {
        // Visibility is set for every state before branching, and a Playing state may hide the bar
        // again when its duration is zero.
        progressView.visibilityForBoolean(state !is DiscoveryFeedProgressBarPresenter.State.Hidden)
        when (state) {
            is DiscoveryFeedProgressBarPresenter.State.Playing -> startClipAnimation(state)
            is DiscoveryFeedProgressBarPresenter.State.Loading -> showIndeterminateProgress()
            is DiscoveryFeedProgressBarPresenter.State.Paused -> pauseAnimation()
            is DiscoveryFeedProgressBarPresenter.State.Resumed -> resumeAnimation()
            is DiscoveryFeedProgressBarPresenter.State.Completed -> cancelAnimation()
            else -> { /* No-op */ }
        }
    }

    private fun cancelAnimation() {
        animator?.cancel()
    }

    private fun resumeAnimation() {
        animator?.resume()
    }

    private fun pauseAnimation() {
        animator?.pause()
    }

    private fun showIndeterminateProgress() {
        progressView.visibilityForBoolean(true)
        // Only startClipAnimation turns indeterminate mode off again.
        progressView.isIndeterminate = true
    }

    private fun startClipAnimation(playingState: DiscoveryFeedProgressBarPresenter.State.Playing) {
        // Stops the previous clip's animator so two animators never drive the same progress
        // property.
        cancelAnimation()

        // A zero or negative total duration hides the bar, but the animator below is still built.
        progressView.visibilityForBoolean(playingState.config.totalDurationSeconds > 0)
        progressView.isIndeterminate = false

        // Progress values are seconds scaled by 10000
        progressView.max = playingState.config.totalDurationSeconds.toViewProgress()

        // Uses the creator colour when the config has one, otherwise the kit's purple.
        val progressViewColor = playingState.config.creatorColourInt
            ?: ContextCompat.getColor(context, R.color.twitch_purple)
        progressView.progressTintList = progressViewColor.let { ColorStateList.valueOf(it) }
        // For a 30 s clip at 12 s, max is 300000 and progress is 120000, so the bar starts 40%
        // full.
        progressView.progress = playingState.config.currentPositionSeconds.toViewProgress()

        // With the same numbers, 30 - 12 = 18 seconds remain, so the animator runs for 18000 ms.
        val remainingTime =
            playingState.config.totalDurationSeconds - playingState.config.currentPositionSeconds

        // Animates the "progress" property from its current value up to max, matching the time
        // left in playback.
        animator = ObjectAnimator.ofInt(progressView, "progress", progressView.max).apply {
            interpolator = this@DiscoveryFeedProgressBarViewDelegate.interpolator
            duration = remainingTime.toLong().convertToMillis()
            start()
        }
    }

    /**
     * Scaling seconds by 10000 gives the integer progress finer steps than whole seconds.
     */
    private fun Int.toViewProgress(): Int = this.times(10000)

    private fun Long.convertToMillis(): Long = TimeUnit.SECONDS.toMillis(this)

    companion object
}
