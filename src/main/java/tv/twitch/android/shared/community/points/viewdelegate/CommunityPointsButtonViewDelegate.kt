/*
 * Draws the community points button from a ViewState and reports clicks, claims and finished
 * animations as ButtonViewEvents. The render method picks one branch from the button state:
 * hidden, disabled, or, for an enabled button, the first non-null of a points change, an earned
 * multiplier or a pending claim, with a plain balance display when all three are null. The views
 * are shared with a CommunityPointsButtonAnimation, so each branch sets visibility and text
 * directly and leaves timed changes to the animation. Branches that show something else cancel the
 * watch streaks icon swap first. The two end listeners push events back so the state owner learns
 * when an animation is done.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.models.CommunityPointsButtonState
import tv.twitch.android.shared.community.points.models.WatchStreaksIconSwapState
import tv.twitch.android.shared.community.points.ui.CommunityPointsButtonAnimation
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.status.StatusIndicator
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

/**
 * View delegate for the Community Points button
 */
class CommunityPointsButtonViewDelegate(
    context: Context,
    contentView: View,
    private val communityPointsUtil: CommunityPointsUtil
) : RxViewDelegate<CommunityPointsButtonViewDelegate.ViewState, CommunityPointsButtonViewDelegate.ButtonViewEvent>(
    context,
    contentView
) {

    private val buttonLayout: ViewGroup =
        contentView.findViewById(R.id.community_points_button_layout)
    private val pointAmount: TextView = contentView.findViewById(R.id.community_points_total)
    private val floatingLabel: TextView =
        contentView.findViewById(R.id.community_points_balance_change)
    private val pointsIcon: NetworkImageWidget = contentView.findViewById(R.id.community_points_icon)
    private val overlayIcon: ImageView = contentView.findViewById(R.id.overlay_icon)
    private val newItemIndicator: StatusIndicator =
        contentView.findViewById(R.id.community_points_new_item_indicator)
    private val pointsIconAnimationView: LottieAnimationView =
        contentView.findViewById(R.id.community_points_icon_animation)
    private val watchStreakIcon: ImageView = contentView.findViewById(R.id.watch_streak_icon)
    private val watchStreakCount: TextView = contentView.findViewById(R.id.watch_streak_count)

    private val animation: CommunityPointsButtonAnimation = CommunityPointsButtonAnimation(
        context = context,
        buttonLayout = buttonLayout,
        floatingLabel = floatingLabel,
        overlayIcon = overlayIcon,
        pointAmount = pointAmount,
        pointsIcon = pointsIcon,
        pointsIconAnimationView = pointsIconAnimationView,
        watchStreakIcon = watchStreakIcon,
        watchStreakCount = watchStreakCount,
        newItemIndicator = newItemIndicator
    )

    /**
     * One listener instance is reused for every points change animation, and each end is reported
     * as PointsAnimationEnd.
     */
    private val onPointsChangeAnimationEndListener = object : CommunityPointsButtonAnimation.OnAnimationEndListener {
        override fun onAnimationEnd() {
            pushEvent(ButtonViewEvent.PointsAnimationEnd)
        }
    }

    /**
     * Shared by every multiplier animation, and each end is reported as MultiplierAnimationEnd.
     */
    private val onMultiplierUpdateAnimationEndListener = object : CommunityPointsButtonAnimation.OnAnimationEndListener {
        override fun onAnimationEnd() {
            pushEvent(ButtonViewEvent.MultiplierAnimationEnd)
        }
    }

    /**
     * The overlay tint is reset to white before branching, because the claim branch tints it black
     * and no other branch restores it. The new item indicator is applied here for every state,
     * including Hidden and Disabled.
     */
    override fun render(state: ViewState) {
        // Reset overlay icon color
        setIconColor(overlayIcon, UiKitR.color.white)

        // Set new item indicator
        val newIndicatorVisibility =
            if (state.showNewIndicator) View.VISIBLE else View.GONE
        newItemIndicator.visibility = newIndicatorVisibility
        animation.setNewItemIndicatorEnabled(state.showNewIndicator)

        // Apply button state
        val buttonState = state.buttonState
        when (buttonState) {
            is CommunityPointsButtonState.Hidden -> {
                // Only visibility changes here; the enabled flag and click listener from an
                // earlier render stay in place.
                hideButtonLayout()
            }
            is CommunityPointsButtonState.Disabled -> {
                // Only isEnabled is cleared; the visibility, texts and click listener from the
                // last enabled render are kept.
                disableButton()
            }
            is CommunityPointsButtonState.Enabled -> {
                // The order sets priority. A state carrying both a points change and a claim plays
                // the points change, and the claim shows only in a later state whose
                // pointsChangedContainer is null.
                when {
                    buttonState.pointsChangedContainer != null -> {
                        handlePointsChanged(state.shouldHideBalance, buttonState)
                    }
                    buttonState.multiplierEarned != null -> {
                        handleMultiplierChanged(state.shouldHideBalance, buttonState)
                    }
                    buttonState.claim != null -> {
                        showClaimAvailable(state.shouldHideBalance, buttonState)
                    }
                    else -> {
                        defaultEnabledState(state.shouldHideBalance, buttonState, state.showNewIndicator)
                    }
                }
            }
        }

    }

    /**
     * Only the Enabled variant plays the swap. A null or any other variant cancels a swap in
     * progress.
     */
    private fun handleWatchStreaksIconSwap(
        iconSwapState: WatchStreaksIconSwapState?,
        shouldHideBalance: Boolean
    ) {
        if (iconSwapState is WatchStreaksIconSwapState.Enabled) {
            animation.playWatchStreaksIconSwap(iconSwapState.shouldPersist, shouldHideBalance)
        } else {
            animation.cancelWatchStreaksIconSwap(shouldHideBalance)
        }
    }

    private fun hideButtonLayout() {
        buttonLayout.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the label's space in the layout while the button is
        // hidden.
        floatingLabel.visibility = View.INVISIBLE
    }

    private fun disableButton() {
        buttonLayout.isEnabled = false
    }

    /**
     * Resets every view the other branches or the animation may have changed: the points icon, the
     * balance, the streak views and the overlay. This lets the button return cleanly from a claim
     * or animation state.
     */
    private fun defaultEnabledState(
        shouldHideBalance: Boolean,
        buttonState: CommunityPointsButtonState.Enabled,
        showNewIndicator: Boolean
    ) {
        pointsIcon.visibility = View.VISIBLE
        pointAmount.visibility = if (shouldHideBalance) View.GONE else View.VISIBLE
        watchStreakIcon.visibility = View.GONE
        watchStreakCount.visibility = View.GONE
        overlayIcon.visibility = View.INVISIBLE
        // Set balance string
        pointAmount.text = getBalanceString(buttonState)

        // Set watch streak count string
        watchStreakCount.text = getWatchStreakString(buttonState)

        // Unset click background when button is enabled
        buttonLayout.setBackgroundResource(0)
        buttonLayout.visibility = View.VISIBLE
        buttonLayout.isEnabled = true
        buttonLayout.setOnClickListener {
            pushEvent(ButtonViewEvent.ClickEvent)
        }

        // Set icon
        communityPointsUtil.updatePointsIcon(context, pointsIcon, buttonState.imageUrl)

        newItemIndicator.visibility =
            if (showNewIndicator) View.VISIBLE else View.GONE
        animation.setNewItemIndicatorEnabled(showNewIndicator)

        // Each time this state is rendered, the swap is started or cancelled according to
        // watchStreaksIconSwap.
        handleWatchStreaksIconSwap(buttonState.watchStreaksIconSwap, shouldHideBalance)
    }

    /**
     * Replaces the points icon with a black claim icon on the claim background. When the balance
     * is not hidden, its text is made INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    private fun showClaimAvailable(
        shouldHideBalance: Boolean,
        buttonState: CommunityPointsButtonState.Enabled
    ) {
        animation.cancelWatchStreaksIconSwap(shouldHideBalance)

        overlayIcon.setImageResource(R.drawable.ic_claim)
        overlayIcon.visibility = View.VISIBLE
        setIconColor(overlayIcon, UiKitR.color.black)
        pointAmount.visibility = if (shouldHideBalance) View.GONE else View.INVISIBLE
        pointsIcon.visibility = View.INVISIBLE
        newItemIndicator.visibility = View.GONE
        // The indicator is forced off here even though render set it from showNewIndicator just
        // before.
        animation.setNewItemIndicatorEnabled(false)
        floatingLabel.visibility = View.GONE
        buttonLayout.visibility = View.VISIBLE
        pointAmount.text = getBalanceString(buttonState)
        buttonLayout.setBackgroundResource(R.drawable.community_points_claim_available_background)
        buttonLayout.isEnabled = true
        buttonLayout.setOnClickListener {
            // The claim is read again when the click happens, and nothing is pushed if it is null.
            // This branch is only reached when claim was non-null at render time.
            buttonState.claim?.let {
                pushEvent(ButtonViewEvent.ClaimClicked(it))
            }
        }
        communityPointsUtil.updatePointsIcon(context, pointsIcon, buttonState.imageUrl)
    }

    /**
     * Hides the overlay and cancels the streak swap. The animation then takes over the balance
     * display, and it receives the gain, the raw balance, its diff and the formatted balance
     * string.
     */
    private fun handlePointsChanged(
        shouldHideBalance: Boolean,
        buttonState: CommunityPointsButtonState.Enabled
    ) {
        animation.cancelWatchStreaksIconSwap(shouldHideBalance)

        buttonLayout.visibility = View.VISIBLE
        overlayIcon.visibility = View.INVISIBLE
        animation.playPointsBalanceChange(
            buttonState.pointsChangedContainer?.pointGain,
            shouldHideBalance,
            buttonState.balance,
            buttonState.balanceDiff,
            getBalanceString(buttonState),
            onPointsChangeAnimationEndListener
        )
    }

    private fun handleMultiplierChanged(
        shouldHideBalance: Boolean,
        buttonState: CommunityPointsButtonState.Enabled
    ) {
        animation.cancelWatchStreaksIconSwap(shouldHideBalance)

        buttonLayout.visibility = View.VISIBLE
        // The run branch only hides the overlay for a null multiplierEarned, a case render does
        // not send here.
        buttonState.multiplierEarned?.let { multiplierEarned ->
            animation.playMultiplierUpdate(
                multiplierEarned.toDouble(),
                shouldHideBalance,
                onMultiplierUpdateAnimationEndListener
            )
        } ?: run {
            overlayIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * A user who can redeem rewards for free sees the infinity sign whatever the balance.
     * Otherwise the balance is converted to Long and passed through the localized abbreviation
     * formatter.
     */
    private fun getBalanceString(
        buttonState: CommunityPointsButtonState.Enabled
    ): String = if (buttonState.canRedeemRewardsForFree) {
        context.getString(StringsR.string.infinity_sign)
    } else {
        NumberFormatUtil.api24PlusLocalizedAbbreviation(buttonState.balance.toLong())
    }

    /**
     * Both streakValue and streakThreshold are needed for the formatted text; if either is null
     * the count text is empty.
     */
    private fun getWatchStreakString(buttonState: CommunityPointsButtonState.Enabled): String {
        return if (buttonState.streakValue != null && buttonState.streakThreshold != null) {
            context.getString(
                StringsR.string.watch_streaks_points_icon_text,
                buttonState.streakValue,
                buttonState.streakThreshold
            )
        } else {
            ""
        }
    }

    /**
     * Sets the tint from a color resource resolved through the view's own context, so it replaces
     * any tint set earlier.
     */
    private fun setIconColor(imageView: ImageView, @ColorRes colorRes: Int) {
        imageView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(imageView.context, colorRes))
    }

    /**
     * Cancels whatever animations the shared animation object is running on these views.
     */
    fun stopAnimations() = animation.cancelActiveAnimations()

    sealed class ButtonViewEvent : ViewDelegateEvent {
        object ClickEvent : ButtonViewEvent()
        // Carries the claim held by the rendered state at the moment of the click.
        data class ClaimClicked(val claimModel: ActiveClaimModel) : ButtonViewEvent()
        object PointsAnimationEnd : ButtonViewEvent()
        object MultiplierAnimationEnd : ButtonViewEvent()
    }

    /**
     * The showNewIndicator value is applied in render before branching, and the claim branch then
     * overrides it to hidden.
     */
    data class ViewState(
        /**
         * Not read anywhere; only takes part in equality
         */
        private val isVisible: Boolean,

        val shouldHideBalance: Boolean,

        val buttonState: CommunityPointsButtonState,

        val showNewIndicator: Boolean
    ) : ViewDelegateState
}
