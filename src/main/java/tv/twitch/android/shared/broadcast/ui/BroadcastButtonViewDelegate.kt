/*
 * Turns the broadcast button's presenter state into an animated button and reports taps and
 * finished animations back as view events. render loads the animation and spoken description for
 * the offline or live side. It then either rewinds to the first frame and shows the button, or
 * plays the animation. The disabled state only swaps the button for a disabled indicator. The
 * single animator listener turns the end of any played animation into a countdown-complete event
 * for the presenter.
 */
package tv.twitch.android.shared.broadcast.ui

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.broadcast.databinding.BroadcastButtonLayoutBinding
import tv.twitch.android.shared.broadcast.R as BroadcastR

class BroadcastButtonViewDelegate(
    context: Context,
    private val binding: BroadcastButtonLayoutBinding = BroadcastButtonLayoutBinding.inflate(LayoutInflater.from(context)),
) : RxViewDelegate<BroadcastButtonPresenter.State, BroadcastButtonPresenter.Event.View>(binding.root) {

    /**
     * Only the end callback does anything. Because this one listener stays attached whichever
     * animation is loaded, the same countdown-complete event is sent after both the go-live and
     * the go-offline animations.
     */
    private val animationEndListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            // no-op
        }
        override fun onAnimationEnd(animation: Animator) {
            pushEvent(BroadcastButtonPresenter.Event.View.BroadcastButtonCountdownComplete)
        }
        override fun onAnimationCancel(animation: Animator) {
            // no-op
        }
        override fun onAnimationStart(animation: Animator) {
            // no-op
        }
    }

    /**
     * Both listeners are registered once at construction; render never adds them again.
     */
    init {
        binding.broadcastButtonAnimation.setOnClickListener {
            pushEvent(BroadcastButtonPresenter.Event.View.ButtonClicked)
        }
        binding.broadcastButtonAnimation.addAnimatorListener(animationEndListener)
    }

    override fun render(state: BroadcastButtonPresenter.State) {
        when (state) {
            is BroadcastButtonPresenter.State.Offline -> {
                // Offline and Live each stop any running animation, load their side's animation,
                // rewind to frame 0 and show the button, so it rests on that animation's first
                // frame.
                setUpAnimation(false)
                resetAnimation()
                setUpViewVisibility(true)
            }
            is BroadcastButtonPresenter.State.GoingLiveCountdown -> {
                // The two transition states change no visibility, so they depend on an earlier
                // Offline or Live render having shown the button. Disabled leaves the loaded
                // animation as it is.
                setUpAnimation(false)
                startAnimation()
            }
            is BroadcastButtonPresenter.State.Live -> {
                setUpAnimation(true)
                resetAnimation()
                setUpViewVisibility(true)
            }
            is BroadcastButtonPresenter.State.GoingOffline -> {
                setUpAnimation(true)
                startAnimation()
            }
            is BroadcastButtonPresenter.State.Disabled -> {
                setUpViewVisibility(false)
            }
        }
    }

    private fun setUpAnimation(isLive: Boolean) {
        // Cancelling first stops a playing animation before its resource is replaced.
        binding.broadcastButtonAnimation.cancelAnimation()
        // true gives the go-offline animation with the stop-broadcast description; false gives the
        // go-live countdown with the start-broadcast description.
        val (stateAnimationId, stateContentDescriptionId) =
            if (isLive) {
                BroadcastR.raw.go_offline_anim to R.string.stop_broadcast_button_content_description
            } else {
                BroadcastR.raw.go_live_countdown_anim to R.string.start_broadcast_button_content_description
            }
        binding.broadcastButtonAnimation.setAnimation(stateAnimationId)
        binding.broadcastButtonAnimation.contentDescription = context.getString(stateContentDescriptionId)
    }

    private fun startAnimation() {
        binding.broadcastButtonAnimation.playAnimation()
    }

    private fun resetAnimation() {
        binding.broadcastButtonAnimation.frame = 0
    }

    /**
     * The button and the disabled indicator always get opposite visibility.
     */
    private fun setUpViewVisibility(isOnline: Boolean) {
        binding.broadcastButtonAnimation.visibilityForBoolean(isOnline)
        binding.broadcastButtonDisabledIndicator.visibilityForBoolean(!isOnline)
    }
}
