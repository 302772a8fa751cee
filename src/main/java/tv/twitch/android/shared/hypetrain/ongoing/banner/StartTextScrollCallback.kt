/*
 * Opens the start sequence shown here: scrolls the start text for the long scroll duration, then
 * continues through StartFadeOutCallback, the instructions fade-in and the render-completed event.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.text.Spannable
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class StartTextScrollCallback(
    private val animator: HypeTrainBannerAnimator,
    private val startText: Spannable,
    private val delegate: HypeTrainBannerViewDelegate,
    private val start: HypeTrainViewTransition.Start
) : () -> Unit {
    override fun invoke() {
        animator.scrollText(
            text = startText,
            duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.SCROLL_LONG,
            onScrollComplete = StartFadeOutCallback(animator, delegate, start)
        )
    }
}
