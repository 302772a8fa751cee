/*
 * Shows a mature-content warning with a countdown progress bar and two buttons, driven by
 * presenter states. In the pending state, render shows the rating text, disables the confirm
 * button and animates the bar toward the given percentage. In the complete state, it animates the
 * bar to 100 and enables the button once that animation ends. Button clicks are sent to the
 * presenter as Event objects through pushEvent. onConfigurationChanged rewrites the container's
 * constraints so the buttons sit side by side in landscape and stack vertically otherwise.
 */
package tv.twitch.android.feature.theatre.watchparty.mature

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.feature.theatre.R

class MatureContentWarningViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?,
    private val experience: Experience = Experience.getInstance()
) : RxViewDelegate<MatureContentWarningPresenter.State, MatureContentWarningViewDelegate.Event>(
    inflater.context, inflater.inflate(
        R.layout.watch_party_mature_content_warning, container, false
    )
) {

    private val container = findView<ConstraintLayout>(R.id.mature_content_warning_container)
    private val contentRating = findView<TextView>(R.id.mature_content_warning_rating)
    private val progressBar = findView<ProgressBar>(R.id.mature_content_warning_progress_bar)
    private val startWatchingButton = findView<View>(R.id.mature_content_warning_confirm)
    private val cancelButton = findView<View>(R.id.mature_content_warning_cancel)

    /**
     * Clicks are not handled here; each one becomes an Event for the presenter.
     */
    init {
        startWatchingButton.setOnClickListener { pushEvent(Event.StartWatchingClicked) }
        cancelButton.setOnClickListener { pushEvent(Event.CancelButtonClicked) }
    }

    override fun render(state: MatureContentWarningPresenter.State) {
        when (state) {
            is MatureContentWarningPresenter.State.MatureContentWarningCountdownPending -> {
                contentRating.setTextAndVisibilityIfValid(state.contentRating)
                // Confirm stays disabled for every pending step, so watching cannot start before
                // the countdown finishes.
                startWatchingButton.isEnabled = false
                // Each pending state animates the bar over stepSizeSec seconds; for example,
                // progressPercentage 40 with stepSizeSec 1 moves the bar to 40 over 1000 ms.
                updateProgressPercentage(state.progressPercentage, state.stepSizeSec)
            }
            is MatureContentWarningPresenter.State.MatureContentWarningCountdownComplete -> {
                // Enabling is deferred to the animation's end callback, so the button turns on
                // only after the bar has reached 100.
                updateProgressPercentage(100, state.stepSizeSec) {
                    startWatchingButton.isEnabled = true
                }
            }
        }
    }

    override fun onConfigurationChanged() {
        // Both branches build a full ConstraintSet for the two buttons; only the links set here
        // change, and everything else comes from the clone.
        val constraintSet = if (experience.isLandscapeMode(context)) {
            // Show both buttons horizontally
            cancelButton.setBackgroundResource(drawable.secondary_button_bg)
            ConstraintSet().apply {
                // Cloning copies the container's current constraints, so views not touched below
                // keep their layout.
                clone(container)
                // Confirm's start and cancel's end point at each other, which places cancel to the
                // left of confirm in one row.
                connect(R.id.mature_content_warning_confirm, ConstraintSet.START, R.id.mature_content_warning_cancel, ConstraintSet.END)
                connect(R.id.mature_content_warning_confirm, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                setMargin(R.id.mature_content_warning_confirm, ConstraintSet.BOTTOM, context.resources.getDimensionPixelOffset(
                    dimen.default_margin_triple))
                setMargin(R.id.mature_content_warning_confirm, ConstraintSet.START, context.resources.getDimensionPixelOffset(
                    dimen.default_margin))

                connect(R.id.mature_content_warning_cancel, ConstraintSet.END, R.id.mature_content_warning_confirm, ConstraintSet.START)
                connect(R.id.mature_content_warning_cancel, ConstraintSet.TOP, R.id.mature_content_warning_progress_bar, ConstraintSet.BOTTOM)
                setMargin(R.id.mature_content_warning_cancel, ConstraintSet.TOP, context.resources.getDimensionPixelOffset(
                    dimen.default_margin_double))
            }
        } else {
            // Show both buttons vertically
            cancelButton.setBackgroundResource(0)
            ConstraintSet().apply {
                clone(container)
                connect(R.id.mature_content_warning_confirm, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.mature_content_warning_confirm, ConstraintSet.BOTTOM, R.id.mature_content_warning_cancel, ConstraintSet.TOP)
                setMargin(R.id.mature_content_warning_confirm, ConstraintSet.BOTTOM, context.resources.getDimensionPixelOffset(
                    dimen.default_margin_half))
                // Resets the start margin that landscape mode sets to default_margin, so the
                // stacked button is not pushed in.
                setMargin(R.id.mature_content_warning_confirm, ConstraintSet.START, 0)
                connect(R.id.mature_content_warning_cancel, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(R.id.mature_content_warning_cancel, ConstraintSet.TOP, R.id.mature_content_warning_confirm, ConstraintSet.BOTTOM)
                setMargin(R.id.mature_content_warning_cancel, ConstraintSet.TOP, context.resources.getDimensionPixelOffset(
                    dimen.default_margin_half))
            }
        }

        // Nothing changes on screen until the edited set is written back to the container.
        constraintSet.applyTo(container)
    }

    /**
     * With a single target value, ofInt animates the bar's "progress" property from its current
     * value, and value.toInt() truncates the Long. The callback goes in a listener only when one
     * is given, and it runs from onAnimationEnd, which Android also calls after a cancel.
     */
    private fun updateProgressPercentage(value: Long, durationSeconds: Long, countdownFinished: (() -> Unit)? = null) {
        ObjectAnimator.ofInt(progressBar, "progress", value.toInt()).apply {
            duration = TimeUnit.SECONDS.toMillis(durationSeconds)
            // A linear interpolator keeps the bar moving at a constant rate, as a countdown
            // should.
            interpolator = LinearInterpolator()
            countdownFinished?.let {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) { it() }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
            start()
        }
    }

    /**
     * These are the only two events this view emits; both are objects, so they carry no data.
     */
    sealed class Event: ViewDelegateEvent {
        object StartWatchingClicked: Event()
        object CancelButtonClicked: Event()
    }
}
