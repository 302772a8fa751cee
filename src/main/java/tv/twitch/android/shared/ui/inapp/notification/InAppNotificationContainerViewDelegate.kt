/*
 * Hosts one notification at a time in a panel that slides down from the top of its container.
 * Rendering Showing swaps the notification's view into contentContainer, shows the panel and waits
 * for the next pre-draw so its measured height is known. It then slides the panel from -height to
 * 0 and starts a decreasing countdown bar. When the countdown ends, the close button is tapped or
 * Hiding is rendered, animateOut slides the panel back up, hides it and empties it.
 * ShowAnimationCompleted and HideAnimationCompleted tell the listener when each animation has
 * finished.
 */
package tv.twitch.android.shared.ui.inapp.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget

class InAppNotificationContainerViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<InAppNotificationContainerState, InAppNotificationContainerEvent>(context, root) {

    private val contentContainer: ViewGroup = findView(R.id.in_app_notification_content_container)
    private val closeButton: View = findView(R.id.in_app_notification_close_button)

    private val countDownProgress: CountdownProgressBarWidget = findView(R.id.in_app_notification_progress)

    init {
        closeButton.setOnClickListener { animateOut() }

        // reset the margins
        (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0

        // The panel starts hidden, so nothing shows until the first Showing state.
        hide()
    }

    override fun render(state: InAppNotificationContainerState) {
        when (state) {
            InAppNotificationContainerState.Hidden -> {
                // no-op
            }
            is InAppNotificationContainerState.Showing -> animateIn(state.notification)
            is InAppNotificationContainerState.Hiding -> animateOut()
        }
    }

    private fun animateIn(notification: InAppNotificationPresenter.NotificationHolder) {
        // The listener is registered before the new content is added, so it runs on the frame
        // after that layout and reads the new height. It removes itself, so each call animates
        // only once.
        contentView.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    contentView.viewTreeObserver.removeOnPreDrawListener(this)
                    // The offset is applied before the frame is drawn, so the panel never appears
                    // at its final position before sliding in.
                    contentView.translationY = -contentView.height.toFloat()
                    contentView.animate()
                        .translationY(0f)
                        .setDuration(ANIMATION_DURATION_MS)
                        .setInterpolator(INTERPOLATOR)
                        .withEndAction {
                            pushEvent(InAppNotificationContainerEvent.ShowAnimationCompleted)
                            // kick off the countdown timer at the end of the animation
                            startCountDown(notification.durationMs)
                        }
                        .start()
                    return true
                }
            }
        )

        // Clearing first keeps a single notification in the container. Cancelling the old
        // countdown stops its onComplete from sliding out the new content.
        clearContents()
        cancelCountDown()
        contentContainer.addView(notification.notificationView.contentView)
        show()
    }

    private fun animateOut() {
        // Cancelling here stops a countdown that is still running from calling animateOut a second
        // time after a manual close.
        cancelCountDown()
        contentView.animate()
            .translationY(-contentView.height.toFloat())
            .setDuration(ANIMATION_DURATION_MS)
            .setInterpolator(INTERPOLATOR)
            .withEndAction {
                hide()
                clearContents()
                pushEvent(InAppNotificationContainerEvent.HideAnimationCompleted)
            }
            .start()
    }

    private fun clearContents() {
        contentContainer.removeAllViews()
    }

    private fun cancelCountDown() {
        countDownProgress.cancel()
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the panel height
        // stays the same whether or not the bar runs.
        countDownProgress.visibility = View.INVISIBLE
    }

    private fun startCountDown(durationMs: Int) {
        countDownProgress.visibility = View.VISIBLE
        // The countdown starts only after the slide-in ends, so the full duration is visible. Its
        // completion triggers the slide-out.
        countDownProgress.start(durationMs, stepSizeMs = 500, isDecreasing = true, cancelOnDetach = true, object : CountdownProgressBarWidget.Listener {
            override fun onComplete() {
                animateOut()
            }

            override fun onCanceled() {
            }
        })
    }

    class Factory @Inject constructor() {
        fun inflateAndAddTo(container: ViewGroup): InAppNotificationContainerViewDelegate {
            // Inflating against the container gives the root layout params suited to that
            // container. Adding the view explicitly places it directly in the container passed in.
            val view = LayoutInflater.from(container.context).inflate(R.layout.in_app_notification_container, container, false)
            container.addView(view) // add directly into the main container
            return InAppNotificationContainerViewDelegate(
                container.context,
                view
            )
        }
    }

    companion object {
        /**
         * The same 300 ms duration and easing are used for sliding in and sliding out.
         */
        private const val ANIMATION_DURATION_MS: Long = 300
        private val INTERPOLATOR = FastOutSlowInInterpolator()
    }
}
