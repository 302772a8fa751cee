/*
 * Renders the thank-you panel shown after a goal contribution, using a presenter Loaded state: it
 * sets the goal icon, the title and two thank-you texts, and may play two animations. When the
 * state carries a count-up Start, the raised-points text counts from the previous value to the
 * goal's current total. When it carries a contribution Start, a "+amount" label slides up while
 * fading in, then fades out. The three label animators are built once in init and reused on every
 * play, while a new counting animator is built on each render that asks for one. Loading states
 * leave every view as it was.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.presenters.GoalContributionPresenter
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.animation.EaseInEaseOutInterpolator
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil

internal class GoalContributionSuccessViewDelegate(
    context: Context,
    root: ConstraintLayout
) :
    RxViewDelegate<GoalContributionPresenter.State, GoalContributionViewDelegate.ContributionButtonClickEvent>(context, root) {

    private val pointsRaised: TextView = findView(R.id.goal_points_raised)
    private val icon: NetworkImageWidget = findView(R.id.goal_icon)
    private val title: TextView = findView(R.id.goal_title)
    private val mainText: TextView = findView(R.id.goal_successfully_contributed_text)
    private val subText: TextView = findView(R.id.goal_thank_you_text)
    private val contributeToGoalAnimText: TextView = contentView.findViewById(R.id.goal_contribute_to_goal_animation)

    private val contributeToGoalFadeOutAnim: ObjectAnimator
    private val contributeToGoalFadeInAnim: ObjectAnimator
    private val contributeToGoalAnimation: ObjectAnimator

    /**
     * Shared by every counting animator that createCountingAnimation builds.
     */
    private val easeInEaseOutInterpolator = EaseInEaseOutInterpolator(5.0)

    init {
        // Both fades last 200 ms and only change alpha; the slide below controls how long the
        // label stays on screen.
        contributeToGoalFadeOutAnim = ObjectAnimator.ofFloat(contributeToGoalAnimText, "alpha", 1F, 0F)
        contributeToGoalFadeOutAnim.duration = 200
        contributeToGoalFadeInAnim = ObjectAnimator.ofFloat(contributeToGoalAnimText, "alpha", 0F, 1F)
        contributeToGoalFadeInAnim.duration = 200
        // Given a single value, ObjectAnimator animates from the current translationY to -35. The
        // end listener in playContributeToGoalAnimation resets the translation to 0, so each
        // replay starts from the same place.
        contributeToGoalAnimation = ObjectAnimator.ofFloat(contributeToGoalAnimText, "translationY", -35F)
        contributeToGoalAnimation.duration = 500
        contributeToGoalAnimation.interpolator = AccelerateDecelerateInterpolator()
    }

    override fun render(state: GoalContributionPresenter.State) {
        when (state) {
            is GoalContributionPresenter.State.Loading -> { }
            is GoalContributionPresenter.State.Loaded -> {
                with(state) {
                    // Uses the goal's own image if it has one, and otherwise the default image's
                    // 4x URL.
                    val iconUrl = goal.image?.url4x ?: goal.defaultImage.url4x
                    icon.setImageURL(iconUrl)
                    // pointsRaised is written only by this animation, so a state without a
                    // count-up Start leaves its earlier text in place. For example, a previous
                    // value of 1,200 and a total of 1,450 count up over 500 ms.
                    if (countUpAnimation is GoalContributionPresenter.CountUpAnimation.Start) {
                        createCountingAnimation(
                            pointsRaised,
                            countUpAnimation.previousValue,
                            goal.pointsContributed
                        ).start()
                    }
                    // The animation replays on every render whose state still carries a Start, not
                    // just the first one.
                    if (goalContributionAnimation is GoalContributionPresenter.GoalContributionAnimation.Start) {
                        playContributeToGoalAnimation(goalContributionAnimation.amount)
                    }
                    title.text = goal.title
                    // The main text shows the user's own total for this stream, formatted,
                    // followed by the channel's name for its points.
                    mainText.text = context.getString(
                        tv.twitch.android.core.strings.R.string.goal_thank_you_container_text,
                        NumberFormatUtil.format(userPointsContributedThisStream),
                        channelSettings.pointsName
                    )
                    subText.text = context.getString(
                        tv.twitch.android.core.strings.R.string.goal_thank_you_container_subtext,
                        streamerName
                    )
                }
            }
        }
    }

    /**
     * Returns the animator without starting it. Each frame writes the formatted animatedValue into
     * the view, so the text ends exactly at endValue. When both values are equal, it is simply set
     * to that number.
     */
    private fun createCountingAnimation(
        view: TextView,
        startValue: Int,
        endValue: Int
    ): ValueAnimator {
        val animator = ValueAnimator.ofInt(startValue, endValue)
        animator.duration = 500
        animator.interpolator = easeInEaseOutInterpolator
        animator.addUpdateListener { animation ->
            view.text = NumberFormatUtil.format(animation.animatedValue)
        }
        return animator
    }

    /**
     * Sets the label to the formatted "+amount" string and builds a new AnimatorSet on each call.
     * Because the child animators are shared fields, each call reschedules the same three
     * animators.
     */
    private fun playContributeToGoalAnimation(amount: Int) {
        val amountText = context.getString(
            tv.twitch.android.core.strings.R.string.points_changed_plus,
            NumberFormatUtil.format(amount)
        )
        contributeToGoalAnimText.text = amountText
        val animatorSet = AnimatorSet()
        // AnimationUtil supplies the addListener extension that takes an onAnimationEnd lambda.
        with(AnimationUtil) {
            animatorSet.addListener(
                onAnimationEnd = { contributeToGoalAnimText.setTranslationY(0f) }
            )
        }
        // The slide (500 ms) and the fade-in (200 ms) start together. The fade-out starts when the
        // slide ends, at 500 ms, and finishes at 700 ms. The end listener then moves the
        // now-transparent label back to 0.
        animatorSet
            .play(contributeToGoalAnimation)
            .with(contributeToGoalFadeInAnim)
            .before(contributeToGoalFadeOutAnim)
        animatorSet.start()
    }
}
