/*
 * Builds, but does not start, the animations for a points-gain label and icon: the label rises and
 * fades in or out, and an optional Lottie icon plays while the label moves, then the static icon
 * pulses. Callers get the three label animators through the getters and start or combine them as
 * they need. The icon scale animation is only triggered from the movement animator's end callback.
 */
package tv.twitch.android.shared.community.points.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import tv.twitch.android.util.NullableUtils

/**
 * The label is only used during construction. Both icon views are optional, and the icon behaviour
 * is wired only when both are given.
 */
class CommunityPointsPointsGainAnimation(
    floatingLabel: TextView,
    private val pointsIcon: ImageView?,
    private val pointsIconAnimationView: LottieAnimationView?
) {
    private val pointsIconScaleAnim: ScaleAnimation
    private val movementAnim: ObjectAnimator
    private val fadeInAnim: ObjectAnimator
    private val fadeOutAnim: ObjectAnimator

    init {
        // Grows the icon from 1.0x to 1.2x around its own center over 1500 / 5 = 300 ms. There is
        // no fill-after, so the icon snaps back to normal size when it ends.
        pointsIconScaleAnim = ScaleAnimation(
            1.0f,
            SCALE_FACTOR,
            1.0f,
            SCALE_FACTOR,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER,
            Animation.RELATIVE_TO_SELF,
            PIVOT_CENTER
        ).apply {
            duration = ANIMATION_DURATION / 5
        }
        // A single target value animates from the label's current translationY to -35 px over 1500
        // ms. Calling this again after a run starts from -35 unless the caller resets the
        // translation.
        movementAnim = ObjectAnimator.ofFloat(floatingLabel, "translationY", -35f)
            .apply {
                duration = ANIMATION_DURATION
                interpolator = AccelerateDecelerateInterpolator()
                // The block receives both views as non-null values, so the listener exists only
                // when both icon views were passed. Otherwise the movement animator has no
                // listeners.
                NullableUtils.ifNotNull(pointsIcon, pointsIconAnimationView) { icon, animationView ->
                    addListener(object : AnimatorListenerAdapter() {
                        // The Lottie view is shown and played for the length of the label's rise.
                        override fun onAnimationStart(animation: Animator) {
                            animationView.visibility = View.VISIBLE
                            animationView.playAnimation()
                        }

                        // The Lottie view is hidden at the end, and the static icon pulse is
                        // started only then, so the two icons never animate at the same time.
                        override fun onAnimationEnd(animation: Animator) {
                            animationView.visibility = View.INVISIBLE
                            icon.startAnimation(pointsIconScaleAnim)
                        }
                    })
                }
            }

        // Fade out and fade in both use explicit start and end alpha values, so each run starts
        // from fully visible or fully hidden regardless of the label's current alpha.
        fadeOutAnim = ObjectAnimator.ofFloat(floatingLabel, "alpha", 1f, 0f)
            .apply {
                duration = 200L
            }

        fadeInAnim = ObjectAnimator.ofFloat(floatingLabel, "alpha", 0f, 1f)
            .apply {
                duration = 200L
            }
    }

    /**
     * The same animator instances are returned on every call, so callers share and can reconfigure
     * them.
     */
    fun getMovementAnim() = movementAnim
    fun getFadeInAnim() = fadeInAnim
    fun getFadeOutAnim() = fadeOutAnim

    companion object {
        private const val SCALE_FACTOR = 1.2f
        private const val PIVOT_CENTER = 0.5f
        private const val ANIMATION_DURATION = 1500L
    }
}
