/*
 * Renders the hype train "approaching" banner from presenter state and reports taps and animation
 * milestones back as view events. Each render picks visibility by state: None hides the banner,
 * while Active and Completing show it. The two shown states first restyle the banner's constraints
 * and views from the HypeTrainStyle, then fill in the text and check circles. The Started
 * animation state marks circles and at once reports EventAnimationCompleted. Completing selects
 * every circle and, when asked, reports ApproachingCompleted after 2000 ms, or immediately if the
 * view has no handler.
 */
package tv.twitch.android.shared.hypetrain.approaching.banner

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.util.Date
import tv.twitch.android.app.core.toVisibility
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.ui.kit.resources.R as CoreUiR
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.feature.hypetrain.databinding.HypeTrainApproachingBannerLayoutBinding
import tv.twitch.android.feature.hypetrain.databinding.HypeTrainApproachingEventsBinding
import tv.twitch.android.shared.hypetrain.HypeTrainContentTapAction
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.approaching.HypeTrainApproachingProgressViewDelegate
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus

class HypeTrainApproachingBannerViewDelegate private constructor(
    private val viewBinding: HypeTrainApproachingBannerLayoutBinding
) : RxViewDelegate<HypeTrainApproachingBannerPresenter.State, HypeTrainApproachingBannerPresenter.Event.View>(
    viewBinding.root
) {

    /**
     * Wraps the countdown progress bar. This class only creates and exposes it, apart from setting
     * its drawable during styling.
     */
    private val progressViewDelegate = HypeTrainApproachingProgressViewDelegate(
        viewBinding.countdownProgress
    )

    /**
     * Inflates the layout without a parent, so layout params come from whatever later attaches the
     * root.
     */
    constructor(context: Context) : this(HypeTrainApproachingBannerLayoutBinding.inflate(LayoutInflater.from(context)))

    override fun render(state: HypeTrainApproachingBannerPresenter.State) {
        // The listener is replaced on every render, even for None, so a tap always reports values
        // from the most recent state.
        contentView.setOnClickListener {
            // The style decides the tap result: SHOW_SUB_MODAL sends SubscribeClicked with the
            // current subscription status, and SHOW_EXPANDED_VIEW sends OnBannerClicked.
            val approaching = when(state.hypeTrainStyle.contentTapAction) {
                HypeTrainContentTapAction.SHOW_SUB_MODAL -> {
                    HypeTrainApproachingBannerPresenter.Event.View.SubscribeClicked(state.userSubscriptionStatus)
                }
                HypeTrainContentTapAction.SHOW_EXPANDED_VIEW -> {
                    HypeTrainApproachingBannerPresenter.Event.View.OnBannerClicked
                }
            }
            eventDispatcher.pushEvent(approaching)
        }
        when (state) {
            is HypeTrainApproachingBannerPresenter.State.None -> {
                contentView.visibility = View.GONE
            }
            is HypeTrainApproachingBannerPresenter.State.Active -> {
                contentView.visibility = View.VISIBLE

                // Styling runs on every render because the style and subscribe icon come from the
                // state and may differ between renders.
                adjustLayoutBasedOnStyle(state.hypeTrainStyle, state.subscribeButtonIconRes, state.userSubscriptionStatus)

                with(viewBinding) {
                    title.text = state.titleText.getString(context)
                    subtitle.text = state.supportingText.getString(context)
                    // The third circle is shown only when the goal exceeds 5. For example, goal 5
                    // hides it and goal 6 shows it.
                    checkCircles.checkCircle3.visibilityForBoolean(state.approaching.goal > 5)
                }

                // Restores clickability that the Completing state turns off.
                contentView.isClickable = true
                // Only Started reports EventAnimationCompleted, after marking circles. Completed
                // just marks them, and any other animation state leaves the circles as they were.
                when (state.animState) {
                    HypeTrainApproachingBannerPresenter.AnimState.Started -> {
                        viewBinding.checkCircles.checkCirclesIfEventExists(state.approaching.eventToExpirationTime)
                        eventDispatcher.pushEvent(HypeTrainApproachingBannerPresenter.Event.View.EventAnimationCompleted(state.approaching))
                    }
                    HypeTrainApproachingBannerPresenter.AnimState.Completed -> {
                        viewBinding.checkCircles.checkCirclesIfEventExists(state.approaching.eventToExpirationTime)
                    }
                    else -> {}
                }
            }
            is HypeTrainApproachingBannerPresenter.State.Completing -> {
                contentView.visibility = View.VISIBLE

                adjustLayoutBasedOnStyle(state.hypeTrainStyle, state.subscribeButtonIconRes, state.userSubscriptionStatus)
                // Blocks taps while completing; the listener set above stays attached.
                contentView.isClickable = false
                with(viewBinding) {
                    with(checkCircles) {
                        checkCircle1.isSelected = true
                        checkCircle2.isSelected = true
                        checkCircle3.isSelected = true
                    }
                }
                // A view has a handler only while attached to a window. When detached, the event
                // is pushed at once so the completion is still reported.
                if (state.shouldScheduleCompletedTransition) {
                    if (contentView.handler != null) {
                        contentView.handler.postDelayed(
                            {
                                eventDispatcher.pushEvent(
                                    HypeTrainApproachingBannerPresenter
                                        .Event.View
                                        .ApproachingCompleted
                                )
                            },
                            2000
                        )
                    } else {
                        eventDispatcher.pushEvent(
                            HypeTrainApproachingBannerPresenter.Event.View.ApproachingCompleted
                        )
                    }
                }
            }
        }
    }

    fun getProgressViewDelegate() = progressViewDelegate

    /**
     * Only keys 1 and 2 of the map are read; the expiration dates are ignored. For example, a map
     * holding only key 1 selects just the first circle.
     */
    private fun HypeTrainApproachingEventsBinding.checkCirclesIfEventExists(eventsToExpirationTime: Map<Int, Date>) {
        with(this) {
            // the third circle is never selected here
            checkCircle1.isSelected = eventsToExpirationTime.containsKey(1)
            checkCircle2.isSelected = eventsToExpirationTime.containsKey(2)
            checkCircle3.isSelected = false
        }
    }

    private fun adjustLayoutBasedOnStyle(
        style: HypeTrainStyle,
        @DrawableRes subscribeButtonIconRes: Int?,
        userSubscriptionStatus: UserSubscriptionStatus
    ) {
        // Constraints go first; view elements are styled afterwards.
        adjustLayoutConstraintsBasedOnStyle(style, subscribeButtonIconRes)
        adjustViewElementsBasedOnStyle(style, subscribeButtonIconRes, userSubscriptionStatus)
    }

    private fun adjustLayoutConstraintsBasedOnStyle(
        style: HypeTrainStyle,
        @DrawableRes subscribeButtonIconRes: Int?
    ) {
        // Starts from the style's root layout constraints. Visibility is then overridden because
        // applying a ConstraintSet also sets the visibility of each view it covers. The subscribe
        // button is shown only when an icon resource is given.
        ConstraintSet().also {
            it.clone(context, style.approachingConfig.rootLayout)
            it.setVisibility(R.id.subtitle, style.approachingConfig.isSubtitleVisible.toVisibility())
            it.setVisibility(R.id.subscribe_button, (subscribeButtonIconRes != null).toVisibility())
            it.applyTo(viewBinding.root)
        }

        // The circle container gets its own ConstraintSet, cloned from the style's circles layout.
        ConstraintSet().also {
            it.clone(context, style.approachingConfig.circlesLayout)
            it.applyTo(viewBinding.checkCircles.root)
        }
    }

    private fun adjustViewElementsBasedOnStyle(
        style: HypeTrainStyle,
        @DrawableRes subscribeButtonIconRes: Int?,
        userSubscriptionStatus: UserSubscriptionStatus
    ) {
        with(viewBinding) {
            countdownProgress.progressDrawable = ContextCompat.getDrawable(context, style.sharedConfig.progressBackgroundRes)
            checkCircles.root.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    when (style) {
                        // DEFAULT_GOLDEN uses a fixed core color instead of the style's configured
                        // tint.
                        HypeTrainStyle.DEFAULT_GOLDEN-> CoreUiR.color.opac_b_9
                        else -> style.approachingConfig.checkCirclesBackgroundTintColor
                    }
                )
            )

            with(title) {
                setTextColor(ContextCompat.getColor(context, style.sharedConfig.textColor))
                typeface = ResourcesCompat.getFont(context, style.approachingConfig.titleFontRes)
                // getDimension already returns pixels, so the PX unit keeps the size from being
                // scaled a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(style.approachingConfig.titleTextSize))
            }
            with(subtitle) {
                setTextColor(ContextCompat.getColor(context, style.sharedConfig.textColor))
                typeface = ResourcesCompat.getFont(context, style.sharedConfig.textFontRes)
            }

            contentView.background = ContextCompat.getDrawable(context, style.sharedConfig.backgroundRes)

            with(subscribeButton) {
                // With a null icon, the button keeps any image and listener from an earlier
                // render, but the constraint set above hides it.
                subscribeButtonIconRes?.let { subscribeButtonIconRes ->
                    setImageResource(subscribeButtonIconRes)
                    // Captures the subscription status passed in for this render.
                    setOnClickListener { pushEvent(HypeTrainApproachingBannerPresenter.Event.View.SubscribeClicked(userSubscriptionStatus)) }
                }
            }
        }
    }

    companion object
}
