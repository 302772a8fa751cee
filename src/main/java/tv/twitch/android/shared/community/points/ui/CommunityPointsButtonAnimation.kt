/*
 * Drives the animations of a community points button: a floating label that rises and fades, an
 * optional flickering overlay icon with a highlighted background, a count of the balance, and a
 * timed swap between the points icon and a watch streak icon. Balance changes enter through
 * playPointsBalanceChange, which picks an additive or subtractive animation, and
 * playMultiplierUpdate reuses the same main animation set. The flag isAnimationInFlight, set by
 * the two listener inner classes, keeps a new gain from starting while one runs. The watch streak
 * swap runs on an Rx interval on the main thread and is stopped through cancelWatchStreaksIconSwap
 * or cancelActiveAnimations.
 */
package tv.twitch.android.shared.community.points.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import com.airbnb.lottie.LottieAnimationView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.communitypoints.PointGain
import tv.twitch.android.models.communitypoints.PointGainReason
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.ui.elements.animation.EaseInEaseOutInterpolator
import tv.twitch.android.shared.ui.elements.status.StatusIndicator
import tv.twitch.android.util.NumberFormatUtil

class CommunityPointsButtonAnimation(
    private val context: Context,
    private val buttonLayout: ViewGroup,
    private val floatingLabel: TextView,
    private val overlayIcon: ImageView,
    private val pointAmount: TextView,
    private val pointsIcon: ImageView,
    private val pointsIconAnimationView: LottieAnimationView,
    private val watchStreakIcon: ImageView,
    private val watchStreakCount: TextView,
    private val newItemIndicator: StatusIndicator
) {
    private val linearInterpolator = LinearInterpolator()
    private val easeInEaseOutInterpolator = EaseInEaseOutInterpolator(5.0)
    /**
     * Set true at start and false at end by both listener classes; playAddPointsChange ignores
     * gains while it is true.
     */
    private var isAnimationInFlight = false
    private val pointsEarnedBackgroundDrawable = AppCompatResources.getDrawable(context, R.drawable.community_points_earned_background)
    /**
     * Supplies the movement, fade-in and fade-out animators that createMainAnimationSet arranges.
     */
    private var pointsGainAnimation: CommunityPointsPointsGainAnimation =
            CommunityPointsPointsGainAnimation(
                    floatingLabel = floatingLabel,
                    pointsIcon = pointsIcon,
                    pointsIconAnimationView = pointsIconAnimationView
            )
    private val overlayIconFadingAnim: ValueAnimator
    private var watchStreaksIconSwapDisposable: Disposable? = null
    /**
     * Read by setCommunityPointsIconVisibility so the indicator appears only while enabled and the
     * points icon is shown.
     */
    private var newItemIndicatorEnabled = false

    init {
        // Sets the balance's minimum width from the widest formatted sample plus padding, so the
        // view keeps its width as the count changes the digits.
        val pointsTextSize = pointAmount.paint.measureText(NumberFormatUtil.getFormatNeedlessIntMaxWidthSampleText())
        pointAmount.minWidth = pointAmount.paddingLeft + pointAmount.paddingRight + pointsTextSize.toInt()
        // The value runs 0 to 100 and back to 0. Below 20 the fraction is value/20, otherwise 1,
        // so the overlay fades in near the start, holds, and fades out near the end; e.g. a value
        // of 10 gives 0.5, background alpha 127, overlay alpha 0.5 and balance and points icon
        // alpha 0.5.
        overlayIconFadingAnim = ValueAnimator.ofInt(0, 100, 0).apply {
            val percentageFadeDuration = 20
            duration = FLICKERING_DURATION_MS
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                var percent = 1f
                if (animatedValue < percentageFadeDuration) {
                    percent = animatedValue / percentageFadeDuration.toFloat()
                }
                pointsEarnedBackgroundDrawable?.alpha = (255f * percent).toInt()
                overlayIcon.alpha = percent
                pointAmount.alpha = 1f - percent
                pointsIcon.alpha = 1f - percent
                // Set on every frame, so the earned background covers the button for the whole
                // flicker.
                buttonLayout.background = pointsEarnedBackgroundDrawable
                interpolator = linearInterpolator
            }
        }
    }

    /**
     * Disabling hides the indicator at once; enabling only shows it the next time
     * setCommunityPointsIconVisibility runs.
     */
    fun setNewItemIndicatorEnabled(enabled: Boolean) {
        if (enabled.not()) newItemIndicator.visibility = View.GONE
        newItemIndicatorEnabled = enabled
    }


    /**
     * A non-null gain always animates as an addition, whatever pointsChange is; otherwise only a
     * negative change animates, and a zero or positive change ends at once through the listener.
     */
    fun playPointsBalanceChange(pointsGain: PointGain?, shouldHideBalance: Boolean, pointsBalance: Int, pointsChange: Int, pointsBalanceString: String, listener: OnAnimationEndListener) {
        if (pointsGain != null) {
            playAddPointsChange(pointsGain, pointsBalance, pointsBalanceString, shouldHideBalance, listener)
        } else if (pointsChange < 0) {
            playSubtractPointsChange(pointsBalance, pointsBalanceString, pointsChange, listener)
        } else {
            listener.onAnimationEnd()
        }
    }

    /**
     * Always shows the overlay with the subscribe icon and the flame animation; the multiplier
     * appears as its Double text, e.g. 1.2 gives "1.2".
     */
    fun playMultiplierUpdate(multiplier: Double, shouldHideBalance: Boolean, listener: OnAnimationEndListener) {
        overlayIcon.setImageResource(CoreResourcesR.drawable.ic_subscribe)
        buttonLayout.setBackgroundResource(R.drawable.community_points_earned_background)
        handleVisibilityForAnimation(true, shouldHideBalance)
        floatingLabel.text = context.getString(StringsR.string.multiplier_changed, multiplier.toString())
        floatingLabel.setTextColor(ContextCompat.getColor(context, CoreResourcesR.color.blue))
        createMainAnimationSet(shouldShowOverlay = true, adapter = FloatingAnimationListener(listener)).also {
            pointsIconAnimationView.setAnimation("animation_flame.json")
            it.start()
        }
    }

    private fun playAddPointsChange(pointsGain: PointGain, pointsBalance: Int, pointsBalanceString: String, shouldHideBalance: Boolean, listener: OnAnimationEndListener) {
        // A gain of zero or less, or one that arrives while an animation runs, is ignored and its
        // listener is not called.
        if (!isAnimationInFlight && pointsGain.totalPoints > 0) {
            floatingLabel.text = context.getString(StringsR.string.points_changed_plus, NumberFormatUtil.api24PlusLocalizedAbbreviation(pointsGain.totalPoints.toLong()))
            val overlayIconVisible = setOverlayIcon(pointsGain.reasonCode)
            handleVisibilityForAnimation(true, shouldHideBalance, overlayIconVisible)
            val balanceAnimation = when {
                // The balance only counts when its display string is the plain integer; the start
                // is clamped at zero, so a balance of 500 after a 200 point gain counts from 300,
                // and 50 after 200 counts from 0.
                pointsBalanceString == pointsBalance.toString() -> {
                    val oldPoints = maxOf(pointsBalance - pointsGain.totalPoints, 0)
                    createCountingAnimation(pointAmount, oldPoints.toInt(), pointsBalance)
                }
                else -> null
            }
            floatingLabel.setTextColor(ContextCompat.getColor(context, CoreResourcesR.color.green_darker))
            pointsIconAnimationView.setAnimation("animation_explosion.json")
            // The counting animation, when present, plays together with the movement.
            createMainAnimationSet(overlayIconVisible, FloatingAnimationListener(listener), balanceAnimation).start()
        }
    }

    private fun playSubtractPointsChange(pointsBalance: Int, pointsBalanceString: String, pointsChange: Int, listener: OnAnimationEndListener) {
        // Rebuilds the balance before the change; e.g. a balance of 70 after a change of -30 gives
        // 100.
        val oldPoints = pointsBalance + Math.abs(pointsChange)

        // Counts only when both the old and new balances display as plain integers, so the raw
        // digits written each frame match the normal format; otherwise the listener ends at once.
        if (
                pointsBalanceString == pointsBalance.toString() &&
                oldPoints.toString() == NumberFormatUtil.api24PlusLocalizedAbbreviation(oldPoints.toLong())
        ) {
            createCountingAnimation(pointAmount, oldPoints, pointsBalance).apply {
                addListener(SubtractionAnimationListener(listener))
            }.start()
        } else {
            listener.onAnimationEnd()
        }
    }

    /**
     * The movement plays with the fade-in and any extra animation, then the fade-out follows it;
     * with the overlay shown, all of that waits until the flicker ends.
     */
    private fun createMainAnimationSet(
            shouldShowOverlay: Boolean,
            adapter: AnimatorListenerAdapter,
            additionalAnimation: Animator? = null
    ): AnimatorSet =

            AnimatorSet().apply {
                addListener(adapter)
                val builder = play(pointsGainAnimation.getMovementAnim())
                if (shouldShowOverlay) builder.after(overlayIconFadingAnim)
                builder.with(pointsGainAnimation.getFadeInAnim()).before(pointsGainAnimation.getFadeOutAnim())
                if (additionalAnimation != null) {
                    builder.with(additionalAnimation)
                }
            }

    private fun createCountingAnimation(
            view: TextView,
            oldValue: Int,
            newValue: Int
    ): ValueAnimator {
        return ValueAnimator.ofInt(oldValue, newValue).apply {
            // Counts over 1.5 s with the eased interpolator, writing each frame's integer as raw
            // digits, which is why callers require an unformatted balance string.
            duration = 1500
            interpolator = easeInEaseOutInterpolator
            addUpdateListener { animation ->
                view.text = animation.animatedValue.toString()
            }
        }
    }

    /**
     * Returns whether the reason has an icon; with none the button background is cleared and the
     * overlay stays hidden.
     */
    private fun setOverlayIcon(rewardReason: PointGainReason): Boolean {
        val rewardIcon = getIconByPointGainReason(rewardReason)
        if (rewardIcon != null) {
            overlayIcon.setImageResource(rewardIcon)
            buttonLayout.setBackgroundResource(R.drawable.community_points_earned_background)
        } else {
            buttonLayout.setBackgroundResource(0)
        }
        return rewardIcon != null
    }

    /**
     * Reasons not listed map to null, which means no overlay for that gain.
     */
    private fun getIconByPointGainReason(pointGainReason: PointGainReason) = when (pointGainReason) {
        PointGainReason.FOLLOW -> CoreResourcesR.drawable.ic_heart
        PointGainReason.WATCH_STREAK -> CoreResourcesR.drawable.ic_views
        PointGainReason.PRIME_SUB -> CoreResourcesR.drawable.ic_prime
        PointGainReason.SUBSCRIBE -> CoreResourcesR.drawable.ic_subscribe
        PointGainReason.REFUND -> R.drawable.ic_crystal_ball
        PointGainReason.RAID -> CoreResourcesR.drawable.ic_raid
        PointGainReason.CHEER -> CoreResourcesR.drawable.ic_bits
        PointGainReason.SUB_GIFT -> CoreResourcesR.drawable.ic_gift
        PointGainReason.PREDICTION -> CoreResourcesR.drawable.ic_prediction_event
        else -> null
    }

    /**
     * Each call also puts the points icon back in place of the watch streak icon, and
     * shouldHideBalance decides whether the balance text shows.
     */
    private fun handleVisibilityForAnimation(isVisible: Boolean, shouldHideBalance: Boolean = false, isOverlayVisible: Boolean = true) {
        overlayIcon.visibility = if (isVisible && isOverlayVisible) View.VISIBLE else View.INVISIBLE
        floatingLabel.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        setCommunityPointsIconVisibility(shouldHideBalance, false)
    }

    fun playWatchStreaksIconSwap(isWatchStreakEarningActive: Boolean, shouldHideBalance: Boolean) {
        // Turning earning off while a swap timer is live keeps that timer instead of restarting
        // it. Otherwise any timer is disposed; active earning shows the watch streak icon at once,
        // and inactive earning starts swapping after 5 s, then every 30 s.
        if (isWatchStreakEarningActive.not() && (watchStreaksIconSwapDisposable?.isDisposed == false)) return
        watchStreaksIconSwapDisposable?.dispose()
        if (isWatchStreakEarningActive) {
            animateCommunityPointsIconVisibility(shouldHideBalance, true)
        } else {
            watchStreaksIconSwapDisposable = Flowable.interval(
                    WATCH_STREAKS_ICON_SWAP_INITIAL_DELAY_MS,
                    WATCH_STREAKS_ICON_SWAP_PERIOD_MS,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
            ).subscribe {
                swapWatchStreakIcon(shouldHideBalance)
            }
        }
    }

    private fun swapWatchStreakIcon(shouldHideBalance: Boolean) {
        // Toggles from the current state: a visible watch streak icon is hidden, and a hidden one
        // is shown.
        val shouldWatchStreakIconBeShown = (watchStreakIcon.visibility == View.VISIBLE)
        animateCommunityPointsIconVisibility(shouldHideBalance, shouldWatchStreakIconBeShown.not())
    }

    /**
     * The two icons exclude each other; the watch streak count and the balance each also need
     * shouldHideBalance false, and the new item indicator shows only with the points icon.
     */
    private fun setCommunityPointsIconVisibility(shouldHideBalance: Boolean, isWatchStreakIconShown: Boolean) {
        watchStreakIcon.visibility = if (isWatchStreakIconShown) View.VISIBLE else View.GONE
        watchStreakCount.visibility = if (isWatchStreakIconShown && shouldHideBalance.not()) View.VISIBLE else View.GONE
        pointsIcon.visibility = if (isWatchStreakIconShown) View.GONE else View.VISIBLE
        pointAmount.visibility = if (isWatchStreakIconShown || shouldHideBalance) View.GONE else View.VISIBLE
        newItemIndicator.visibility = if (newItemIndicatorEnabled && !isWatchStreakIconShown) View.VISIBLE else View.GONE
    }

    /**
     * Disposes the timer and returns the button to the points icon.
     */
    fun cancelWatchStreaksIconSwap(shouldHideBalance: Boolean) {
        watchStreaksIconSwapDisposable?.dispose()
        setCommunityPointsIconVisibility(shouldHideBalance, false)
    }

    private fun animateCommunityPointsIconVisibility(shouldHideBalance: Boolean, willWatchStreakIconBeShown: Boolean) {
        // Starts a transition on the button layout so the visibility changes that follow are
        // animated rather than instant.
        TransitionManager.beginDelayedTransition(buttonLayout)
        setCommunityPointsIconVisibility(shouldHideBalance, willWatchStreakIconBeShown)
    }

    fun cancelActiveAnimations() {
        // Resets to the points icon with the balance shown.
        cancelWatchStreaksIconSwap(shouldHideBalance = false)
    }

    inner class FloatingAnimationListener(private val listener: OnAnimationEndListener) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            isAnimationInFlight = true
        }

        /**
         * Resets the label's translation and the overlay's alpha left by the animations, hides the
         * label and overlay, then notifies the caller.
         */
        override fun onAnimationEnd(animation: Animator) {
            floatingLabel.translationY = 0f
            overlayIcon.alpha = 1.0f
            isAnimationInFlight = false
            handleVisibilityForAnimation(false)
            listener.onAnimationEnd()
        }
    }

    inner class SubtractionAnimationListener(private val listener: OnAnimationEndListener) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            isAnimationInFlight = true
        }

        /**
         * Only the flag is reset, since the subtraction animation changes nothing but the balance
         * text.
         */
        override fun onAnimationEnd(animation: Animator) {
            isAnimationInFlight = false
            listener.onAnimationEnd()
        }
    }

    /**
     * Fired by the listener classes at animation end, and directly by playPointsBalanceChange and
     * playSubtractPointsChange when no animation runs.
     */
    interface OnAnimationEndListener {
        fun onAnimationEnd()
    }

    companion object {
        /**
         * Duration of the whole rise and fall of the overlay flicker.
         */
        private const val FLICKERING_DURATION_MS: Long = 3500
        private const val WATCH_STREAKS_ICON_SWAP_INITIAL_DELAY_MS : Long = 5_000
        private const val WATCH_STREAKS_ICON_SWAP_PERIOD_MS : Long = 30_000
    }
}
