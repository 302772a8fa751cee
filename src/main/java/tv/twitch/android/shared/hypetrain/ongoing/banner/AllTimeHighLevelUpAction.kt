/*
 * Plays the level-up step for an all-time-high train: the hype text scrolls at the default speed,
 * then the banner fades out.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.text.Spannable
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

private class AllTimeHighLevelUpAction(
    private val animator: HypeTrainBannerAnimator,
    private val hypeText: Spannable,
    private val delegate: HypeTrainBannerViewDelegate,
    private val progress: HypeTrainViewTransition.ProgressUpdate
) : Function0<Unit> {
    override fun invoke() {
        animator.scrollText(hypeText, HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_DEFAULT) {
            // OnRenderCompleted is pushed with the progress update's event only after the fade-out
            // ends.
            animator.fadeOut(
                onAnimationEndListener = { delegate.pushEvent(HypeTrainBannerViewDelegate.ViewEvent.OnRenderCompleted(progress.event)) }
            )
        }
    }
}
