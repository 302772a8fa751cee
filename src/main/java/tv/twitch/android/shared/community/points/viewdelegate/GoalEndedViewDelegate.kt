/*
 * Shows the summary for a goal that has ended: it inflates goal_ended_layout and, on each render,
 * rewrites the title, button label, percentage raised, progress line and goal icon from the state
 * alone. The progress line embeds the channel's points icon. Confetti is visible only when the
 * state marks the goal as reached. The action button's listener is installed once and pushes the
 * singleton ActionButtonClicked event.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.presenters.GoalEndedPresenter
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NumberFormatUtil

class GoalEndedViewDelegate(
    context: Context,
    private val communityPointsUtil: CommunityPointsUtil,
    private val annotationSpanHelper: AnnotationSpanHelper
) : RxViewDelegate<GoalEndedPresenter.State, GoalEndedViewDelegate.ActionButtonClicked>(
    context,
    LayoutInflater.from(context).inflate(R.layout.goal_ended_layout, null, false)
) {

    private val titleText: TextView = findView(R.id.goal_ended_title_text)
    private val percentText: TextView = findView(R.id.goal_ended_percent_text)
    private val channelPointsText: TextView = findView(R.id.goal_ended_channel_points_text)
    private val actionButton: TextView = findView(R.id.goal_ended_action_button)
    private val icon: NetworkImageWidget = findView(R.id.goal_ended_icon)
    private val confettiLottieView: LottieAnimationView = findView(R.id.confetti_animation)

    /**
     * The listener doesn't depend on state, so it is set once here instead of on each render.
     */
    init {
        actionButton.setOnClickListener {
            pushEvent(ActionButtonClicked)
        }
    }

    override fun render(state: GoalEndedPresenter.State) {
        val pointsContributed = state.goal.pointsContributed
        val amountNeeded = state.goal.amountNeeded

        titleText.text = context.getString(tv.twitch.android.core.strings.R.string.goal_ended_title, state.goal.title)
        actionButton.text = context.getString(tv.twitch.android.core.strings.R.string.goal_ended_button)

        setPercentText(state.goalReached, pointsContributed, amountNeeded)
        setChannelPointsText(
            pointsContributed = pointsContributed,
            amountNeeded = amountNeeded,
            pointsName = state.channelSettings.pointsName,
            icon = state.channelSettings.icon
        )

        // Confetti follows the goalReached flag, not the computed percentage.
        confettiLottieView.visibilityForBoolean(state.goalReached)

        // Prefers the goal's own image and falls back to the default image's 4x URL.
        val iconUrl = state.goal.image?.url4x ?: state.goal.defaultImage.url4x
        icon.setImageURL(iconUrl)
    }

    private fun setPercentText(isGoalReached: Boolean, pointsContributed: Int, amountNeeded: Int) {
        // Divides in Float and then truncates. For example, 750 of 1,000 gives 75, and 1,999 of
        // 1,000 gives 199, since there is no cap. With amountNeeded 0, the result is 0 when
        // nothing was contributed and Int.MAX_VALUE otherwise.
        val percentRaised = ((pointsContributed.toFloat() / amountNeeded) * 100).toInt()
        percentText.text = context.getString(
            tv.twitch.android.core.strings.R.string.goal_percent_raised_text,
            percentRaised
        )

        // The success color is chosen from the goalReached flag; otherwise the text uses
        // text_alt_2.
        val color = if (isGoalReached) {
            ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.text_success)
        } else {
            ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_alt_2)
        }
        percentText.setTextColor(color)
    }

    private fun setChannelPointsText(
        pointsContributed: Int,
        amountNeeded: Int,
        pointsName: String,
        icon: Icon
    ) {
        // Only a user-generated icon provides a URL; other Icon kinds pass null to the span
        // helper.
        val imageUrl = (icon as? Icon.UserGeneratedIcon)?.url
        val imageArg = communityPointsUtil.getCommunityPointsIconSpanArg(
            communityPointsIcon = imageUrl,
            tintColor = ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_base),
            mediaSpanType = MediaSpan.Type.Reward
        )
        // The "points-image" annotation takes the tinted icon. The format arguments are, in order,
        // the contributed points, the amount needed and the points name.
        annotationSpanHelper.createAnnotatedSpannable(
            tv.twitch.android.core.strings.R.string.goal_ended_channel_points,
            mapOf("points-image" to imageArg),
            NumberFormatUtil.format(pointsContributed),
            NumberFormatUtil.format(amountNeeded),
            pointsName
        ).also { spannable ->
            GlideHelper.loadImagesFromSpanned(context, spannable, channelPointsText)
            channelPointsText.text = spannable
        }
    }

    /**
     * The event carries no data, so every click pushes the same instance.
     */
    object ActionButtonClicked : ViewDelegateEvent
}
