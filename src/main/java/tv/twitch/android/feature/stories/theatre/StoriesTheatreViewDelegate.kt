/*
 * Wraps the stories theatre layout binding, exposing the player container and background and
 * running the entry and exit animations. Entry scales the whole root from 10% to full size around
 * a pivot point. Exit scales only the player container down to 10% around the point while fading
 * the background from its current alpha to zero. Both use 200 ms with fast-out-slow-in easing and
 * call the optional callback when the scale animation ends.
 */
package tv.twitch.android.feature.stories.theatre

import android.graphics.Point
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.stories.theatre.databinding.StoriesTheatreBinding

class StoriesTheatreViewDelegate(
    private val viewBinding: StoriesTheatreBinding
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(viewBinding.root) {

    /**
     * Same view as dragToDismissView, exposed once as a container and once as the raw view.
     */
    val pagerContainer = viewBinding.playerContainer.toContainer()

    val dragToDismissView = viewBinding.playerContainer

    val theatreBackground = viewBinding.theatreBackground

    fun animateInFrom(point: Point, function: (() -> Unit)? = null) {
        // With this constructor the pivot is in pixels relative to the view's own top-left corner,
        // not in screen coordinates.
        val animation = ScaleAnimation(
            0.1f, 1.0f, 0.1f, 1.0f,
            point.x.toFloat(), point.y.toFloat()
        )
        animation.duration = 200
        animation.interpolator = FastOutSlowInInterpolator()
        // Only the end is handled, so the callback runs once the scale finishes.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
            }

            override fun onAnimationEnd(anim: Animation?) {
                function?.invoke()
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }
        })
        // Animating the root scales the background together with the player.
        viewBinding.root.startAnimation(animation)

    }

    fun animateOutTo(point: Point, function: (() -> Unit)?) {
        val animation = ScaleAnimation(
            1.0f, 0.1f, 1.0f, 0.1f,
            point.x.toFloat(), point.y.toFloat()
        )
        animation.duration = 200
        animation.interpolator = FastOutSlowInInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
            }

            override fun onAnimationEnd(anim: Animation?) {
                function?.invoke()
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }
        })
        // Starting from the current alpha avoids a jump back to full opacity if the background was
        // already partly faded.
        val backgroundAnimation = AlphaAnimation(viewBinding.theatreBackground.alpha, 0.0f)
        backgroundAnimation.duration = 200
        backgroundAnimation.interpolator = FastOutSlowInInterpolator()
        viewBinding.playerContainer.startAnimation(animation)
        // The fade has no listener; it shares the scale's duration, so both end together and the
        // callback covers both.
        viewBinding.theatreBackground.startAnimation(backgroundAnimation)
    }

    companion object
}
