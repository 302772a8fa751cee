/*
 * Renders a floating broadcast overlay bubble from a sealed State. Each state picks a background
 * drawable, may set keep-screen-on and viewer-count visibility, and carries icon and fade
 * settings. render applies these in a fixed order: icon, fade, background, the nullable flags,
 * then the onboarding tooltip. Every layout pass of the root view is forwarded as one event type
 * through the Rx event stream. One fade-out animation object is reused across renders, and fading
 * in clears it from the view.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R.drawable as CoreDrawable
import tv.twitch.android.shared.broadcast.viewercount.BroadcastViewerCountViewDelegate

class BroadcastOverlayBubbleViewDelegate(
    context: Context,
    view: View,
) : RxViewDelegate<BroadcastOverlayBubbleViewDelegate.State, BroadcastOverlayBubbleViewDelegate.Event>(context, view) {

    /** represents info about animations for broadcast overlay bubble
     *  @property fadeIn should play fade in animation**/
    data class BubbleAnimationInfo(
        val fadeIn: Boolean,
        @DrawableRes val bubbleIconRes: Int?,
        @ColorRes val iconTintColorRes: Int?,
    )

    /**
     * A null keepScreenOn or viewerCountVisible makes render leave that property as the previous
     * state set it.
     */
    sealed class State(
        @DrawableRes val backgroundRes: Int,
        val keepScreenOn: Boolean?,
        val viewerCountVisible: Boolean?,
    ) : ViewDelegateState {
        abstract val bubbleAnimationInfo: BubbleAnimationInfo

        /**
         * Exposes isViewerCountVisible through the viewerCountVisible parameter of the base state.
         */
        data class Broadcasting(
            override val bubbleAnimationInfo: BubbleAnimationInfo,
            val isViewerCountVisible: Boolean,
        ) : State(
            backgroundRes = R.drawable.bg_circle_stroke,
            keepScreenOn = true,
            viewerCountVisible = isViewerCountVisible,
        )

        data class NotBroadcasting(
            override val bubbleAnimationInfo: BubbleAnimationInfo,
            val showStreamControlsOnboarding: Boolean,
        ) : State(
            backgroundRes = R.drawable.bg_circle_stroke,
            keepScreenOn = false,
            viewerCountVisible = false
        )

        data class BroadcastingError(
            override val bubbleAnimationInfo: BubbleAnimationInfo,
        ) : State(
            backgroundRes = R.drawable.bg_circle_stroke_error,
            keepScreenOn = false,
            viewerCountVisible = false
        )

        data class BroadcastUnstable(
            override val bubbleAnimationInfo: BubbleAnimationInfo,
        ) : State(
            backgroundRes = R.drawable.bg_circle_stroke_warning,
            keepScreenOn = true,
            viewerCountVisible = false
        )

        /**
         * The background comes from the caller, and both flags are null, so the screen-on and
         * viewer-count settings of the state before it stay in effect.
         */
        data class MicMuted(
            override val bubbleAnimationInfo: BubbleAnimationInfo,
            @DrawableRes val backgroundDrawableRes: Int,
        ) : State(
            backgroundRes = backgroundDrawableRes,
            keepScreenOn = null,
            viewerCountVisible = null,
        )
    }

    sealed class Event : ViewDelegateEvent {
        object BubbleLayoutChangeEvent : Event()
    }

    val viewerCountViewDelegate = BroadcastViewerCountViewDelegate(
        findView(R.id.overlay_bubble_viewer_count_layout),
        false,
        false,
        false
    )

    private val bubbleView = findView<ImageView>(R.id.overlay_bubble_icon)
    private val bubbleOnboardingTooltip = findView<Group>(R.id.overlay_bubble_tooltip)

    /**
     * fillAfter holds the drawn alpha at 0.5 after the one-second run, while the view's alpha
     * property stays at 1.0, which is what fadeOutBubble checks.
     */
    private val bubbleFadeOutAnimation: AlphaAnimation =
        AlphaAnimation(1.0f, 0.5f).apply {
            duration = 1000
            fillAfter = true
        }

    init {
        // The listener ignores all coordinates, so it fires on every layout pass, including passes
        // where the bounds did not change.
        contentView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            pushEvent(Event.BubbleLayoutChangeEvent)
        }
    }

    override fun render(state: State) {
        val bubbleIconRes = state.bubbleAnimationInfo.bubbleIconRes
        val iconTintColorRes = state.bubbleAnimationInfo.iconTintColorRes
        // Both the icon and the tint must be set. If either is null, the default icon is shown
        // untinted.
        if (bubbleIconRes != null && iconTintColorRes != null) {
            updateBubbleViewBadgeWithTint(bubbleIconRes, iconTintColorRes)
        } else {
            bubbleView.setImageResource(CoreDrawable.ic_twitch_glitch_uv)
        }

        if (state.bubbleAnimationInfo.fadeIn) {
            fadeInBubble()
        } else {
            fadeOutBubble()
        }

        bubbleView.setBackgroundResource(state.backgroundRes)

        state.keepScreenOn?.let { bubbleView.keepScreenOn = it }
        state.viewerCountVisible?.let { viewerCountViewDelegate.setVisible(it) }

        // Only NotBroadcasting touches the tooltip. Other states leave it as it was last set.
        if (state is State.NotBroadcasting) {
            bubbleOnboardingTooltip.visibilityForBoolean(state.showStreamControlsOnboarding)
        }
    }

    private fun updateBubbleViewBadgeWithTint(
        @DrawableRes bubbleIconRes: Int,
        @ColorRes iconTintColorRes: Int
    ) {
        // If no drawable is returned, the null is passed on and the image is cleared.
        val bubbleIcon = ContextCompat.getDrawable(context, bubbleIconRes)?.apply {
            val colorAttr = ContextCompat.getColor(context, iconTintColorRes)
            setTint(colorAttr)
        }
        bubbleView.setImageDrawable(bubbleIcon)
    }

    private fun fadeInBubble() {
        // Clearing the animation drops the held 0.5 fade. Alpha is reset too, in case it was
        // changed directly.
        contentView.clearAnimation()
        if (contentView.alpha != 1.0f) {
            contentView.alpha = 1.0f
        }
    }

    private fun fadeOutBubble() {
        // A fade starts only when no animation is attached and alpha is 1. Repeated renders
        // without fadeIn therefore do not restart it while the held animation stays attached.
        if (contentView.alpha == 1.0f && contentView.animation == null) {
            contentView.startAnimation(bubbleFadeOutAnimation)
        }
    }
}
