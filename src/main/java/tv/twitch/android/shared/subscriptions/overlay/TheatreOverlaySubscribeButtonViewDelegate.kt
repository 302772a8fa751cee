/*
 * Draws a theatre-mode subscribe prompt from presenter State and turns clicks and downward swipes
 * into presenter View events through eventDispatcher. Displayed makes the view visible and
 * enabled, runs the animator's slideOut and fills in the channel display name. Hidden disables the
 * view and runs slideIn, then sets it to GONE only when that animation finishes. Any other state
 * hides the view at once. The content view starts disabled, and create inflates the layout with no
 * parent before wrapping it.
 */
package tv.twitch.android.shared.subscriptions.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.State
import tv.twitch.android.shared.ui.gestures.SwipeGestureListener
import tv.twitch.android.core.strings.R as StringsR

/**
 * Lint is suppressed because the touch listener below handles touches itself and never calls
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class TheatreOverlaySubscribeButtonViewDelegate(
    context: Context,
    root: View,
    experience: Experience
) : RxViewDelegate<State, Event.View>(context, root) {
    private val animator: TheatreOverlaySubscribeButtonAnimator =
        TheatreOverlaySubscribeButtonAnimator(
            contentView,
            experience
        )
    /**
     * Assigned in init rather than inline because its listener object pushes to eventDispatcher.
     */
    private val swipeDownGestureDetector: GestureDetectorCompat
    private val subscribeText: TextView = root.findViewById(R.id.subscribe_cta_title)
    private val subscribeButton: TextView = root.findViewById(R.id.subscribe_cta_button)
    private val dismissButton: ImageView = root.findViewById(R.id.dismiss_button)

    init {
        subscribeButton.setOnClickListener { eventDispatcher.pushEvent(Event.View.SubscribeClicked) }
        dismissButton.setOnClickListener { eventDispatcher.pushEvent(Event.View.DismissClicked) }

        // Subscribe button should not be tapped unless it's displayed
        contentView.isEnabled = false
        swipeDownGestureDetector =
            GestureDetectorCompat(context, object : SwipeGestureListener() {
                // Returning true claims the gesture at ACTION_DOWN, so the view keeps receiving
                // the later move and up events. Without this, no swipe would ever be seen.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                // Only a downward swipe is consumed. Any other direction, or null, returns false.
                override fun onSwipe(direction: SwipeGestureListener.Direction?): Boolean {
                    when (direction) {
                        SwipeGestureListener.Direction.down -> {
                            eventDispatcher.pushEvent(Event.View.SwipedDown)
                            return true
                        }
                        else -> return false
                    }
                }
            })
        // The listener returns whatever the detector returns, so a touch counts as handled only
        // when the detector consumed it.
        contentView.setOnTouchListener { _, event ->
            swipeDownGestureDetector.onTouchEvent(event)
        }
    }

    override fun render(state: State) {
        when (state) {
            is State.Displayed ->
                renderDisplayedState(state)
            is State.Hidden ->
                renderHiddenState()
            else -> {
                renderGoneState()
            }
        }
    }

    private fun renderDisplayedState(displayedState: State.Displayed) {
        contentView.visibility = View.VISIBLE
        // Enabled again here, so taps are accepted only while the prompt is displayed.
        contentView.isEnabled = true
        animator.slideOut()
        subscribeText.text = context.getString(
            StringsR.string.support_streamer,
            displayedState.channelDetails.channelDisplayName
        )
    }

    private fun renderHiddenState() {
        // Returns early when the view is already gone, so repeated Hidden renders, or a Hidden
        // render after renderGoneState, don't replay the animation.
        if (contentView.visibility == View.GONE) {
            return
        }

        // Disabled before the animation starts. GONE is set in the completion callback so the view
        // stays visible while it slides.
        contentView.isEnabled = false
        animator.slideIn {
            contentView.visibility = View.GONE
        }
    }

    private fun renderGoneState() {
        // Hides the view immediately, with no animation and no change to isEnabled.
        contentView.visibility = View.GONE
    }

    companion object {
        fun create(
            context: Context,
            experience: Experience
        ): TheatreOverlaySubscribeButtonViewDelegate {
            // With a null parent and attachToRoot false, attaching the view is left to the caller.
            val view = LayoutInflater.from(context).inflate(
                R.layout.theatre_overlay_subscribe_button_view,
                null, false
            )
            return TheatreOverlaySubscribeButtonViewDelegate(
                context, view, experience
            )
        }
    }
}
