/*
 * Acts as the root of the goal contribution sheet: it inflates goal_contribution_layout and passes
 * each Loaded state to either the details child or the success child. Only the chosen child is
 * shown, and confetti appears alongside the success child. Below either panel, it sets up up to
 * two contribution buttons, or a disabled label, from the state's contributionState. Clicking a
 * visible button pushes a ContributionButtonClickEvent carrying that button's side and amount.
 * Loading states change nothing.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.models.ButtonType
import tv.twitch.android.shared.community.points.models.ContributionState
import tv.twitch.android.shared.community.points.presenters.GoalContributionPresenter
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NumberFormatUtil

class GoalContributionViewDelegate(
    context: Context,
    private val communityPointsUtil: CommunityPointsUtil,
    private val annotationSpanHelper: AnnotationSpanHelper
) : RxViewDelegate<GoalContributionPresenter.State, GoalContributionViewDelegate.ContributionButtonClickEvent>(
    context, LayoutInflater.from(context).inflate(R.layout.goal_contribution_layout, null, false)
) {

    /**
     * buttonType is private, so consumers can read only amount. Equality and toString still
     * include both fields.
     */
    data class ContributionButtonClickEvent(private val buttonType: ButtonType, val amount: Int) : ViewDelegateEvent

    /**
     * The child wraps the success section of this delegate's inflated tree, and its render is
     * driven from here.
     */
    private val goalContributionSuccessViewDelegate =
        GoalContributionSuccessViewDelegate(context, findView(R.id.goal_contribution_success))
    private val goalDetailsViewDelegate =
        GoalContributionDetailsViewDelegate(context, findView(R.id.goal_contribution_details))
    private val buttonLeft: TextView = findView(R.id.goal_button_left)
    private val buttonRight: TextView = findView(R.id.goal_button_right)
    private val buttonDisabled: TextView = findView(R.id.goal_button_disabled)
    private val confettiAnimation: LottieAnimationView = findView(R.id.confetti_animation)

    override fun render(state: GoalContributionPresenter.State) {
        when (state) {
            is GoalContributionPresenter.State.Loading -> { }
            is GoalContributionPresenter.State.Loaded -> with(state) {
                // Only the visible child is rendered, so the hidden one keeps whatever content it
                // last displayed.
                if (isShowingGoalDetails) {
                    goalDetailsViewDelegate.visibility = View.VISIBLE
                    goalContributionSuccessViewDelegate.visibility = View.GONE
                    goalDetailsViewDelegate.render(state)
                } else {
                    goalContributionSuccessViewDelegate.visibility = View.VISIBLE
                    goalDetailsViewDelegate.visibility = View.GONE
                    goalContributionSuccessViewDelegate.render(state)
                }
                // Confetti is visible exactly when the success panel is.
                confettiAnimation.visibilityForBoolean(!isShowingGoalDetails)
                // The buttons are refreshed on every Loaded state, whichever panel is showing.
                setContributionState(state)
            }
        }
    }


    /**
     * Disabled hides both amount buttons and shows the state's reason string resource in their
     * place. Enabled hides that label and sets up each button on its own.
     */
    private fun setContributionState(state: GoalContributionPresenter.State.Loaded) {
        when (state.contributionState) {
            is ContributionState.Disabled -> {
                buttonLeft.visibility = View.GONE
                buttonRight.visibility = View.GONE
                buttonDisabled.visibility = View.VISIBLE
                buttonDisabled.text = context.getString(state.contributionState.reasonDisabledString)
            }
            is ContributionState.Enabled -> {
                buttonDisabled.visibility = View.GONE
                setButtonState(buttonLeft, state.channelSettings.icon, ButtonType.LEFT, state.contributionState.leftAmount)
                setButtonState(buttonRight, state.channelSettings.icon, ButtonType.RIGHT, state.contributionState.rightAmount)
            }
        }
    }

    private fun setButtonState(
        view: TextView,
        icon: Icon,
        type: ButtonType,
        amount: Int
    ) {
        // An amount of 0 hides only that button. For example, leftAmount 0 with rightAmount 500
        // shows just the right button.
        if (amount == 0) {
            with(view) {
                visibility = View.GONE
            }
        } else {
            with(view) {
                text = createButtonSpannable(icon, type, amount, view)
                // The listener is replaced on each render and captures the current type and
                // amount, so a click reports the values from the latest render.
                setOnClickListener { pushEvent(ContributionButtonClickEvent(type, amount)) }
                visibility = View.VISIBLE
            }
        }
    }

    private fun createButtonSpannable(icon: Icon, type: ButtonType, amount: Int, view: TextView): Spannable {
        // Only a user-generated icon supplies an image URL; any other Icon kind passes null.
        val imageUrl = (icon as? Icon.UserGeneratedIcon)?.url
        val imageArg = communityPointsUtil.getCommunityPointsIconSpanArg(
            imageUrl,
            ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.white),
            mediaSpanType = MediaSpan.Type.Reward
        )
        // The left button uses the min text resource and the right button uses the max one.
        val stringRes = when (type) {
            ButtonType.LEFT -> tv.twitch.android.core.strings.R.string.goal_min_button_text
            ButtonType.RIGHT -> tv.twitch.android.core.strings.R.string.goal_max_button_text
        }
        // The "points-image" annotation in the string resource is filled with the icon argument,
        // and the formatted amount fills the format argument.
        return annotationSpanHelper.createAnnotatedSpannable(
            stringRes,
            mapOf("points-image" to imageArg),
            NumberFormatUtil.format(amount)
        ).also {
            // Starts loading the span's images for the view, then returns the same spannable for
            // the caller to set as the text.
            GlideHelper.loadImagesFromSpanned(context, it, view)
        }
    }
}
