/*
 * Plays the banner's completion sequence as nested animation callbacks, each step starting only
 * when the previous one ends. The completed text scrolls at the long duration, the completed-level
 * line shows briefly, and then the participation and purchase-total lines show for the long
 * duration. The delegate's currentAnimationStage is switched at each fade-out boundary.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.text.Spannable
import androidx.core.content.ContextCompat
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

private class CompletedAction(
    private val animator: HypeTrainBannerAnimator,
    private val completedText: Spannable,
    private val delegate: HypeTrainBannerViewDelegate,
    private val completed: HypeTrainViewTransition.Completed
) : Function0<Unit> {
    override fun invoke() {
        animator.scrollText(completedText, HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_LONG) {
            animator.fadeOut {
                delegate.currentAnimationStage = HypeTrainBannerViewDelegate.AnimationStage.COMPLETED_LEVEL
                // The last completed level fills the string's format argument, so level 3 shows
                // that text with 3 substituted.
                val levelText = delegate.context.getString(R.string.hype_train_completed_level, completed.lastCompletedLevel)
                animator.fadeInSmallText(levelText,
                    duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_SHORT) {
                        animator.fadeOut {
                            delegate.currentAnimationStage = HypeTrainBannerViewDelegate.AnimationStage.COMPLETED_PARTICIPATION
                            // Both final lines are built with one color, resolved from the style's
                            // shared text color.
                            val totalColor = ContextCompat.getColor(delegate.context, delegate.animator.hypeTrainStyle.sharedConfig.textColor)
                            animator.fadeInSmallText(delegate.getParticipationSpannable(completed, totalColor),
                                delegate.getExplicitPurchaseTotalSpannable(completed, totalColor),
                                duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_LONG) {
                                    // The stage reset and click disabling happen before
                                    // OnRenderCompleted is pushed.
                                    delegate.currentAnimationStage = HypeTrainBannerViewDelegate.AnimationStage.NOT_RUNNING
                                    delegate.setClickable(false)
                                    delegate.pushEvent(HypeTrainBannerViewDelegate.ViewEvent.OnRenderCompleted(completed.event))
                                }
                        }
                    }
            }
        }
    }
}
