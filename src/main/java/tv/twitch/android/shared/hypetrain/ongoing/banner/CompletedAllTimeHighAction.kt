/*
 * Plays the completion sequence for an all-time-high train without the opening scroll. An
 * all-time-high info line fades in briefly, then the supplied text, then the participation and
 * purchase-total lines for the long duration. Each step waits for the previous fade-out callback,
 * and the delegate's currentAnimationStage is updated between steps.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.text.Spannable
import androidx.core.content.ContextCompat
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

private class CompletedAllTimeHighAction(
    private val animator: HypeTrainBannerAnimator,
    private val text: Spannable,
    private val delegate: HypeTrainBannerViewDelegate,
    private val completed: HypeTrainViewTransition.Completed
) : Function0<Unit> {
    override fun invoke() {
        val levelText = delegate.context.getString(R.string.all_time_high_train_completed_info)
        // isAllTimeHigh is passed only for this first line; the later fade-ins leave it out.
        animator.fadeInSmallText(levelText, duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_SHORT, isAllTimeHigh = true) {
            animator.fadeOut {
                delegate.currentAnimationStage = HypeTrainBannerViewDelegate.AnimationStage.COMPLETED_LEVEL
                // Here the passed-in text, not a formatted level string, fills the COMPLETED_LEVEL
                // stage.
                animator.fadeInSmallText(text,
                    duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_SHORT) {
                        animator.fadeOut {
                            delegate.currentAnimationStage = HypeTrainBannerViewDelegate.AnimationStage.COMPLETED_PARTICIPATION
                            val totalColor = ContextCompat.getColor(delegate.context, delegate.animator.hypeTrainStyle.sharedConfig.textColor)
                            animator.fadeInSmallText(delegate.getParticipationSpannable(completed, totalColor),
                                delegate.getExplicitPurchaseTotalSpannable(completed, totalColor),
                                duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_LONG) {
                                    // The stage reset and click disabling come before the
                                    // OnRenderCompleted event.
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
