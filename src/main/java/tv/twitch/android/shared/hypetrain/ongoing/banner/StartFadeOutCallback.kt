/*
 * Start-sequence step run after the start text has scrolled: fades the banner out, then hands off
 * to StartInstructionsFadeInCallback to show the instructions.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class StartFadeOutCallback(
    private val animator: HypeTrainBannerAnimator,
    private val delegate: HypeTrainBannerViewDelegate,
    private val start: HypeTrainViewTransition.Start
) : () -> Unit {
    override fun invoke() {
        animator.fadeOut(
            onAnimationComplete = StartInstructionsFadeInCallback(animator, delegate, start)
        )
    }
}
