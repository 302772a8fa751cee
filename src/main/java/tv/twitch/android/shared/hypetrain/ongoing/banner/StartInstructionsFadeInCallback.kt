/*
 * Fades in the start instructions as small text for the TEXT_SHORT duration, then ends the start
 * sequence through StartInstructionsRenderCompletedCallback.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition

internal class StartInstructionsFadeInCallback(
    private val animator: HypeTrainBannerAnimator,
    private val delegate: HypeTrainBannerViewDelegate,
    private val start: HypeTrainViewTransition.Start
) : () -> Unit {
    override fun invoke() {
        // The instructions string is resolved from startedInstructionsRes through the delegate's
        // context when this step runs, not when the chain is built.
        delegate.context.getString(start.startedInstructionsRes).also { instructions ->
            animator.fadeInSmallText(
                instructions,
                duration = HypeTrainBannerAnimator.HypeTrainAnimationDuration.TEXT_SHORT,
                onAnimationComplete = StartInstructionsRenderCompletedCallback(delegate, start)
            )
        }
    }
}
