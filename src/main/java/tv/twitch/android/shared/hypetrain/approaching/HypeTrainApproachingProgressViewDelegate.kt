/*
 * Draws the presenter's state on a countdown progress widget. Active starts the widget with the
 * time left and the full span and sets its visibility, while None cancels and hides it. The
 * widget's completion callback is sent back to the presenter as Expired.
 */
package tv.twitch.android.shared.hypetrain.approaching

import android.view.View
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget

class HypeTrainApproachingProgressViewDelegate(private val countdownProgress: CountdownProgressBarWidget) :
    RxViewDelegate<HypeTrainApproachingProgressPresenter.State, HypeTrainApproachingProgressPresenter.Event.View>(
        countdownProgress
    ) {

    private val listener: CountdownProgressBarWidget.Listener = object : CountdownProgressBarWidget.Listener {
        override fun onComplete() {
            // The presenter turns this into State.None plus the Completed event for outside
            // observers.
            eventDispatcher.pushEvent(HypeTrainApproachingProgressPresenter.Event.View.Expired)
        }

        override fun onCanceled() {

        }
    }

    override fun render(state: HypeTrainApproachingProgressPresenter.State) {
        when (state) {
            is HypeTrainApproachingProgressPresenter.State.Active -> {
                // The full span comes from the state's two dates and the time left from the wall
                // clock, both floored at 0: a 300000 ms span rendered 100000 ms after start gives
                // 200000 of 300000.
                val millisInFuture = (state.expirationDate.time - state.startDate.time).toInt()
                val timeRemaining = (state.expirationDate.time - System.currentTimeMillis()).toInt()
                countdownProgress.start(timeRemaining.coerceAtLeast(0), 500, true, false, listener, millisInFuture.coerceAtLeast(0))
                countdownProgress.visibilityForBooleanInvisible(state.isVisible)
            }
            HypeTrainApproachingProgressPresenter.State.None -> {
                countdownProgress.cancel()
                countdownProgress.visibility = View.INVISIBLE
            }
        }
    }

    companion object
}
